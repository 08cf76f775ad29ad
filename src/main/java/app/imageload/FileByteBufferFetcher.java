/*
 * Gives Glide the contents of a local file as a ByteBuffer. The buffer is built when the load is
 * requested and handed back through the callback, so cancel and cleanup have nothing to do.
 */
package app.imageload;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class FileByteBufferFetcher implements DataFetcher {
    public final File file;

    public FileByteBufferFetcher(File itemFile) {
        file = itemFile;
    }

    public final void cancel() {
    }

    public final void cleanup() {
    }

    @Override
    public final Class getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback callback) {
        try {
            // The whole file is exposed as one ByteBuffer, created when the load is requested.
            callback.onDataReady(com.bumptech.glide.util.ByteBufferUtil.fromFile(file));
        } catch (IOException e) {
            // A failed read is passed to the callback rather than thrown to the caller.
            callback.onLoadFailed(e);
        }
    }
}
