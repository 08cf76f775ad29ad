/*
 * Wraps a request body's sink to report upload progress. Each write passes through to the
 * delegate, then adds its byte count to a running total, which is reported with the body's content
 * length to the ProgressListener held in FileRequestBody's file field.
 */
package app.upload;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public final class CountingSink extends ForwardingSink {
    public final FileRequestBody listener;
    public long totalBytesWritten = 0;

    public CountingSink(FileRequestBody fileRequestBody, Sink sink) {
        super(sink);
        this.listener = fileRequestBody;
    }

    @Override
    public final void write(Buffer source, long j) throws IOException {
        super.write(source, j);
        this.totalBytesWritten += j;
        FileRequestBody fileRequestBody = this.listener;
        ((ProgressListener) fileRequestBody.file).onProgress(this.totalBytesWritten, fileRequestBody.contentLength());
    }
}
