package app.upload;

import com.chat.android.conversation.attachment.video.utils.MapsLoader;

import ii.z_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Logger;

import vi.b0_2;
import vi.q_2;
import vi.s_2;

/**
 * Kind 0 wraps another body and reports write progress to a listener held in file. Kind 1 streams
 * a File with the given media type.
 */
public final class FileRequestBody extends MapsLoader {
    public final int kind;
    public final Object file;
    public final Object source;

    @Override // com.chat.android.conversation.attachment.video.utils.MapsLoader
    public final long getTimeValue() {
        switch (this.kind) {
            case 0:
                try {
                    // A length that cannot be read is reported as -1.
                    return ((MapsLoader) this.source).getTimeValue();
                } catch (IOException e) {
                    return -1L;
                }
            default:
                return ((File) this.file).length();
        }
    }

    @Override // com.chat.android.conversation.attachment.video.utils.MapsLoader
    public final z_2 getEncoding() {
        switch (this.kind) {
            case 0:
                return ((MapsLoader) this.source).getEncoding();
            default:
                return (z_2) this.source;
        }
    }

    @Override // com.chat.android.conversation.attachment.video.utils.MapsLoader
    public final void setDragListener(vi.i_2 sink) {
        try {
            switch (this.kind) {
                case 0: {
                    s_2 bufferedSink = vi.b_2.b(new CountingSink(this, sink));
                    ((MapsLoader) this.source).setDragListener(bufferedSink);
                    // Flushing pushes buffered bytes through the counting sink before returning;
                    // without it, the last progress report and bytes could be lost.
                    bufferedSink.flush();
                    return;
                }
                default: {
                    File file = (File) this.file;
                    Logger logger = q_2.a;
                    // The file source is always closed, and a write failure is passed along to the
                    // close.
                    vi.d_2 fileSource = new vi.d_2(new FileInputStream(file), b0_2.d);
                    try {
                        sink.f(fileSource);
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            wc.c_2.o(fileSource, e);
                        }
                    }
                    wc.c_2.o(fileSource, null);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException pass through unchanged, because the override
            // cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    public FileRequestBody(MapsLoader mapsLoader, ProgressListener progressListener) {
        this.kind = 0;
        this.source = mapsLoader;
        this.file = progressListener;
    }

    public FileRequestBody(File file, z_2 mediaType) {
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
