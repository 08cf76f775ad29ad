/*
 * Wraps a response body so that reading it reports download progress. Length and type pass through
 * to the delegate, and the counting source is built only when first requested.
 */
package app.upload;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {
    public BufferedSource bufferedSource;
    public final ResponseBody delegate;
    public final ProgressListener listener;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.delegate = responseBody;
        this.listener = progressListener;
    }

    @Override
    public final long contentLength() {
        return this.delegate.contentLength();
    }

    @Override
    public final MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public final BufferedSource source() {
        // Created once and then reused, so repeated source() calls share one running byte total.
        if (this.bufferedSource == null) {
            this.bufferedSource = Okio.buffer(new CountingSource(this, this.delegate.source()));
        }
        return this.bufferedSource;
    }
}
