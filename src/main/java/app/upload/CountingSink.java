package app.upload;

import vi.h_2;
import vi.l_2;
import vi.x_2;

public final class CountingSink extends l_2 {
    public final FileRequestBody listener;
    public long totalBytesWritten = 0;

    public CountingSink(FileRequestBody fileRequestBody, x_2 sink) {
        super(sink);
        this.listener = fileRequestBody;
    }

    @Override // vi.l_2
    public final void v(h_2 source, long j) {
        // Writes first, then counts. Valid only for kind 0 bodies, whose file field holds the
        // listener; the total may be -1.
        a.v(source, j);
        this.totalBytesWritten += j;
        FileRequestBody fileRequestBody = this.listener;
        ((ProgressListener) fileRequestBody.file).onProgress(this.totalBytesWritten, fileRequestBody.getTimeValue());
    }
}
