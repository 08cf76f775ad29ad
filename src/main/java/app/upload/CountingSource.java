/*
 * Wraps a response body's source to report download progress. After every read it adds that read's
 * byte count to a running total and reports the total together with the delegate's content length.
 */
package app.upload;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

public final class CountingSource extends ForwardingSource {
    public final ProgressResponseBody body;
    public long totalBytesRead = 0;

    public CountingSource(ProgressResponseBody progressResponseBody, BufferedSource source) {
        super(source);
        this.body = progressResponseBody;
    }

    @Override
    public final long read(Buffer sink, long j) throws IOException {
        long j2;
        long bytesRead = super.read(sink, j);
        // -1 marks end of stream and adds nothing, yet the listener is still called once more with
        // the final total.
        if (bytesRead != -1) {
            j2 = bytesRead;
        } else {
            j2 = 0;
        }
        this.totalBytesRead += j2;
        ProgressResponseBody progressResponseBody = this.body;
        progressResponseBody.listener.onProgress(this.totalBytesRead, progressResponseBody.delegate.contentLength());
        return bytesRead;
    }
}
