package app.upload;

import vi.h_2;
import vi.j_2;
import vi.m_2;

public final class CountingSource extends m_2 {
    public final ProgressResponseBody body;
    public long totalBytesRead = 0;

    public CountingSource(ProgressResponseBody progressResponseBody, j_2 source) {
        super(source);
        this.body = progressResponseBody;
    }

    @Override // vi.m_2
    public final long L(h_2 sink, long j) {
        long j2;
        // End of stream (-1) adds nothing to the total but is still returned. The listener is
        // called on every read, including the last.
        long bytesRead = a.L(sink, j);
        if (bytesRead != -1) {
            j2 = bytesRead;
        } else {
            j2 = 0;
        }
        this.totalBytesRead += j2;
        ProgressResponseBody progressResponseBody = this.body;
        progressResponseBody.listener.onProgress(this.totalBytesRead, progressResponseBody.delegate.a());
        return bytesRead;
    }
}
