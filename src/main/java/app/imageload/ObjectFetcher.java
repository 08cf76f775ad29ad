/*
 * Hands an object that is already in memory straight to Glide as the loaded data. Nothing is
 * fetched or released.
 */
package app.imageload;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

public final class ObjectFetcher implements DataFetcher {
    public final Object data;

    public ObjectFetcher(Object data) {
        this.data = data;
    }

    @Override
    public final void cleanup() {
        // Do nothing.
    }

    @Override
    public final void cancel() {
        // Do nothing.
    }

    @Override
    public final Class getDataClass() {
        // The runtime class of the object is reported, so a null object throws
        // NullPointerException here.
        return data.getClass();
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback callback) {
        // The callback runs at once, on the calling thread.
        callback.onDataReady(data);
    }
}
