/*
 * Has two roles. As a Realm transaction it stamps a CachedRecord payload with the timestamp and
 * marks it enabled. As a Transform of kind 1 it turns a byte array into a stream already moved
 * timestamp bytes forward. The two constructors differ only in the order of their arguments.
 */
package app.chat.sync;

import android.net.Uri;

import com.chat.android.util.Transform;

import blob.BlobUriUtil;
import app.model.CachedRecord;
import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class TransportDbTask implements Realm.Transaction, Transform {
    public final int kind;
    /**
     * Its meaning depends on the role: a time written to the record, or a byte offset in kind 1.
     */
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
                    // skip stops at the end of the array: a 10-byte array with offset 16 skips
                    // only 10 and throws IOException, and a negative offset skips 0 and throws as
                    // well.
                    if (byteArrayInputStream.skip(j) == j) {
                        return byteArrayInputStream;
                    }
                    throw new IOException("Failed to skip to position " + j + " for: " + blobUri);
                }
                default:
                    // Kinds 2 and 3 are transport-runtime's event-store steps (split out beside this
                    // file, out of the build); nothing in the app builds them.
                    throw new UnsupportedOperationException("transport-runtime internals: kind " + this.kind);
            }
        } catch (Throwable thrown) {
            // Every failure, including the checked IOException, leaves apply through sneakyThrow
            // without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void execute(Realm realm) {
        // The kind is not read here, so only an instance whose payload is a CachedRecord may be
        // run as a transaction, or the cast throws.
        CachedRecord record = (CachedRecord) this.payload;
        record.setTimestamp(this.timestamp);
        record.setEnabled(true);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
