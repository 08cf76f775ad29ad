package source;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import java.util.function.Supplier;

/**
 * Makes the media source factory for one kind of stream, reading through dataSourceFactory:
 * kinds 0 to 2 build the factory class of a streaming module (DASH, SmoothStreaming, HLS), kind 3
 * the progressive one for plain files.
 */
public final class SourceFactoryAdapter implements Supplier<MediaSourceFactory> {

    public final Object factoryClass;
    public final DataSource.Factory dataSourceFactory;
    public final int kind;

    public SourceFactoryAdapter(Object factoryClass, DataSource.Factory dataSourceFactory, int kind) {
        this.factoryClass = factoryClass;
        this.dataSourceFactory = dataSourceFactory;
        this.kind = kind;
    }

    @Override
    public MediaSourceFactory get() {
        if (this.kind == 3) {
            return new DefaultMediaSourceFactory(this.dataSourceFactory);
        }
        try {
            return (MediaSourceFactory) ((Class<?>) this.factoryClass).getConstructor(DataSource.Factory.class).newInstance(this.dataSourceFactory);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
