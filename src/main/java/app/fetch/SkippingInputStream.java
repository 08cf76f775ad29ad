/*
 * Wraps a stream so a given number of leading bytes is discarded on the first read call rather
 * than up front, and available reports what remains after that pending skip.
 */
package app.fetch;

import com.chat.android.util.AppUtil;

import java.io.FilterInputStream;
import java.io.IOException;

import java.io.InputStream;

public final class SkippingInputStream extends FilterInputStream {
    /**
     * Pending bytes to discard; set to 0 after the first read performs the skip.
     */
    public long bytesToSkip;

    public SkippingInputStream(InputStream in, long bytesToSkip) {
        super(in);
        this.bytesToSkip = bytesToSkip;
    }

    @Override // java.io.FilterInputStream
    public int available() throws IOException {
        // Example: 10000 available with 4096 pending gives 5904; a negative difference is clamped
        // to 0.
        return AppUtil.saturatedCast(Math.max(0L, super.available() - this.bytesToSkip));
    }

    @Override // java.io.FilterInputStream
    public int read() throws IOException {
        long j = this.bytesToSkip;
        if (j != 0) {
            skipFully(j);
            this.bytesToSkip = 0;
        }
        return super.read();
    }

    @Override // java.io.FilterInputStream
    public int read(byte[] b) throws IOException {
        long j = this.bytesToSkip;
        if (j != 0) {
            skipFully(j);
            this.bytesToSkip = 0;
        }
        return super.read(b);
    }

    @Override // java.io.FilterInputStream
    public int read(byte[] b, int off, int len) throws IOException {
        long j = this.bytesToSkip;
        if (j != 0) {
            skipFully(j);
            this.bytesToSkip = 0;
        }
        return super.read(b, off, len);
    }

    // Reads and discards up to the given number of bytes, stopping early at end of stream
    public void skipFully(long bytesToSkip) throws IOException {
        byte[] buffer = new byte[4096];
        while (bytesToSkip > 0) {
            // Requests at most 4096 bytes per pass, so 10000 bytes take reads of 4096, 4096 and
            // 1808 when each read fills fully.
            int read = super.read(buffer, 0, Math.min(buffer.length, AppUtil.saturatedCast(bytesToSkip)));
            if (read == -1) {
                return;
            }
            bytesToSkip -= (long) read;
        }
    }
}
