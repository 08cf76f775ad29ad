package app.chat.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.chat.android.util.Transform;

import blob.BlobUriUtil;
import app.model.CachedRecord;
import contexts.BackendContext;
import core.LogTag;
import io.realm.Realm;
import listeners.ResultListener;
import app.priority.PriorityMapping;
import outcomes.Outcome;
import store.CursorHandler;
import store.EventStore;
import store.StoreFunction;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Serves several callback roles. Only apply switches on kind; execute always treats the payload as
 * a CachedRecord.
 */
public final class TransportDbTask implements Realm.Transaction, Transform, StoreFunction, ResultListener {
    public final int kind;
    public final long timestamp;
    public final Object payload;

    public TransportDbTask(long timestamp, Object payload, int kind) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    public TransportDbTask(Object payload, long timestamp, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override
    public final Object apply(Object obj) {
        try {
            switch (this.kind) {
                case 1: {
                    Uri blobUri = (Uri) this.payload;
                    byte[] bytes = (byte[]) obj;
                    long j = this.timestamp;
                    Uri uri = BlobUriUtil.CONTENT_URI;
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                    // ByteArrayInputStream.skip stops at the end of the data and returns 0 for a
                    // negative count. For example, 10 bytes with an offset of 12 skips only 10,
                    // which throws here.
                    if (byteArrayInputStream.skip(j) == j) {
                        return byteArrayInputStream;
                    }
                    throw new IOException("Failed to skip to position " + j + " for: " + blobUri);
                }
                case 2: {
                    BackendContext context = (BackendContext) this.payload;
                    SQLiteDatabase database = (SQLiteDatabase) obj;
                    LogTag tag = EventStore.logTag;

                    // Build ContentValues for backend info
                    ContentValues contentValues = new ContentValues();
                    long timestamp = this.timestamp;
                    contentValues.put("next_request_ms", timestamp);

                    String[] args = new String[2];
                    args[0] = context.backendName;

                    StringBuilder sb = new StringBuilder();
                    // The priority is bound as the decimal text of its mapped integer.
                    sb.append(PriorityMapping.getValue(context.priority));
                    args[1] = sb.toString();

                    // The update is tried first. A row is inserted only when none matches this
                    // backend and priority, which keeps one row per pair. The insert reuses the
                    // values that already hold next_request_ms.
                    if (database.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", args) >= 1) {
                        return null;
                    }
                    contentValues.put("backend_name", context.backendName);
                    contentValues.put("priority", Integer.valueOf(PriorityMapping.getValue(context.priority)));
                    database.insert("transport_contexts", null, contentValues);
                    return null;
                }
                default: {
                    EventStore store = (EventStore) this.payload;
                    SQLiteDatabase db = (SQLiteDatabase) obj;
                    LogTag tag = EventStore.logTag;
                    store.getClass();
                    String[] args = {String.valueOf(this.timestamp)};
                    // Per-transport counts are read before the delete, using the same cutoff, so
                    // the handler sees exactly the rows being removed. The number of deleted rows
                    // is returned.
                    EventStore.readCursor(db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args), new CursorHandler(store, 2));
                    return Integer.valueOf(db.delete("events", "timestamp_ms < ?", args));
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as the IOException above leave apply unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void accept(Object o) {
        ((Outcome) o).getClass();
    }

    @Override
    public final void execute(Realm realm) {
        CachedRecord record = (CachedRecord) this.payload;
        record.setTimestamp(this.timestamp);
        record.setEnabled(true);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
