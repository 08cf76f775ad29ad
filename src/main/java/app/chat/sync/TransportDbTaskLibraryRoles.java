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
 * Library roles that R8 merged into TransportDbTask, split back out: transport-runtime's event
 * store steps (kind 2 writes a backend's next request time, the default kind drops old events
 * with their per-transport counts) and its result listener. Nothing in the app builds these
 * kinds, so this file stays out of the build (see README).
 */
final class TransportDbTaskLibraryRoles implements StoreFunction, ResultListener {
    public final int kind;
    public final long timestamp;
    public final Object payload;

    TransportDbTaskLibraryRoles(long timestamp, Object payload, int kind) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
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
}

    @Override
    public final void accept(Object o) {
        ((Outcome) o).getClass();
    }
}
