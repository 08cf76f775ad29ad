/*
 * Request body with two modes chosen by the constructor. Kind 0 wraps another RequestBody and
 * reports upload progress through CountingSink; kind 1 streams a File with a given media type. The
 * file and source fields hold different types in each mode, so every method switches on kind
 * before casting them. Checked exceptions thrown while writing are rethrown unchecked through
 * sneakyThrow.
 */
package app.upload;


import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class FileRequestBody extends RequestBody {
    public final int kind;
    /**
     * In kind 0 this holds the ProgressListener, not a File; CountingSink casts it back.
     */
    public final Object file;
    public final Object source;

    @Override
    public final long contentLength() {
        switch (this.kind) {
            case 0:
                try {
                    return ((RequestBody) this.source).contentLength();
                } catch (IOException e) {
                    // A failing inner length becomes -1, which OkHttp treats as an unknown length.
                    return -1L;
                }
            default:
                // File.length() returns 0 for a file that does not exist.
                return ((File) this.file).length();
        }
    }

    @Override
    public final MediaType contentType() {
        switch (this.kind) {
            case 0:
                return ((RequestBody) this.source).contentType();
            default:
                return (MediaType) this.source;
        }
    }

    @Override
    public final void writeTo(BufferedSink sink) {
        try {
            switch (this.kind) {
                case 0: {
                    // The wrapping sink counts bytes as they pass. The flush pushes data buffered
                    // in the wrapper to the real sink before returning; without it those bytes
                    // would not be sent.
                    BufferedSink bufferedSink = Okio.buffer(new CountingSink(this, sink));
                    ((RequestBody) this.source).writeTo(bufferedSink);
                    bufferedSink.flush();
                    return;
                }
                default: {
                    File file = (File) this.file;
                    Source fileSource = Okio.source(new FileInputStream(file));
                    try {
                        // The file stream is closed on both success and failure; closeFinally
                        // attaches any close error to the original one as suppressed.
                        sink.writeAll(fileSource);
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            kotlin.io.CloseableKt.closeFinally(fileSource, e);
                        }
                    }
                    kotlin.io.CloseableKt.closeFinally(fileSource, null);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public FileRequestBody(RequestBody mapsLoader, ProgressListener progressListener) {
        this.kind = 0;
        this.source = mapsLoader;
        this.file = progressListener;
    }

    public FileRequestBody(File file, MediaType mediaType) {
        this.kind = 1;
        this.source = mediaType;
        this.file = file;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
