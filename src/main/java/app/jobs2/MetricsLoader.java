/*
 * Callback whose apply is chosen by kind and uses the stored cutoffTime. test passes job records
 * due at or before cutoffTime. For kind 1, apply opens a file at an offset; kind 2 queries the
 * last metrics upload time; other kinds read that value from a cursor.
 */
package app.jobs2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.chat.android.util.Cancelable;

import blob.BlobUriUtil;
import app.jobs.JobRecord;
import d9.k_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MetricsLoader implements y2.c_2, Cancelable, d9.i_2 {
    public final int kind;
    public final long cutoffTime;

    public MetricsLoader(long j, int i) {
        this.kind = i;
        this.cutoffTime = j;
    }

    @Override
    public final boolean test(Object obj) {
        return ((JobRecord) obj).nextRunAttemptTime <= this.cutoffTime;
    }

    public final Object apply(Object obj) {
        int offset = 0;
        switch (this.kind) {
            case 1:
                File file = (File) obj;
                try {
                    Uri contentUri = BlobUriUtil.CONTENT_URI;
                    InputStream ciphertextFileInputStream = new FileInputStream(file);
                    try {
                        // The low four bits of cutoffTime give the number of bytes to read. For
                        // example, with cutoffTime 100, ivLength is 4: the stream skips 96 bytes,
                        // reads 4 into iv, and is returned positioned at byte 100.
                        int ivLength = (int) (this.cutoffTime % 16);
                        long ciphertextOffset = this.cutoffTime - ivLength;
                        long skipped = ciphertextFileInputStream.skip(ciphertextOffset);
                        if (skipped != ciphertextOffset) {
                            throw new IOException("Skip failed: " + skipped + " vs " + ciphertextOffset);
                        }
                        byte[] iv = new byte[ivLength];
                        // read may return fewer bytes than asked for, so reading loops until
                        // ivLength bytes arrive. End of stream first raises IOException.
                        do {
                            int remaining = ivLength - offset;
                            int read = ciphertextFileInputStream.read(iv, offset, remaining);
                            if (read != -1) {
                                offset += read;
                            } else {
                                throw new IOException("Prematurely reached end of stream!");
                            }
                        } while (offset < ivLength);
                        return ciphertextFileInputStream;
                    } catch (Exception e) {
                        try {
                            ciphertextFileInputStream.close();
                        } catch (IOException closeException) {
                            e.addSuppressed(closeException);
                        }
                        throw new AssertionError(e);
                    }
                } catch (Throwable th) {
                    throw rethrowUnchecked(th);
                }
            case 2:
                SQLiteDatabase db = (SQLiteDatabase) obj;
                u8.b_2 encoding = k_2.x;
                // Maps the one-row cursor through a kind 3 instance, which lands in the default
                // branch below.
                return (a9.g_2) k_2.Z(db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new MetricsLoader(this.cutoffTime, 3));
            default:
                Cursor cursor = (Cursor) obj;
                u8.b_2 encoding2 = k_2.x;
                // The result of moveToNext is ignored, so getLong(0) on an empty cursor throws
                // instead of returning a value.
                cursor.moveToNext();
                long lastUploadMs = cursor.getLong(0);
                return new a9.g_2(lastUploadMs, this.cutoffTime);
        }
    }

    // Rethrows the throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and checked throwables pass without
        // being declared. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
