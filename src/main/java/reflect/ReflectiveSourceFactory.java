package reflect;

import com.google.android.exoplayer2.source.MediaSourceFactory;
import java.util.function.Supplier;

/** Makes the media source factory of a streaming module that needs no data source (RTSP). */
public final class ReflectiveSourceFactory implements Supplier<MediaSourceFactory> {

    public final Class<?> factoryClass;
    public final int kind;

    public ReflectiveSourceFactory(Class<?> factoryClass, int kind) {
        this.factoryClass = factoryClass;
        this.kind = kind;
    }

    @Override
    public MediaSourceFactory get() {
        try {
            return (MediaSourceFactory) this.factoryClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
