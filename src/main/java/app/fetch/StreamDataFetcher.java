/*
 * Glide fetcher declaring remote InputStream data; loadData throws a NullPointerException at once,
 * so its callback is never invoked, and cleanup and cancel do nothing.
 */
package app.fetch;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.InputStream;

public final class StreamDataFetcher implements DataFetcher<InputStream> {
    public StreamDataFetcher() {
    }

    @Override // com.bumptech.glide.load.data.DataFetcher
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        // No code makes a FetchKey, the only model this fetcher is built for.
        throw null;
    }

    @Override // com.bumptech.glide.load.data.DataFetcher
    public void cleanup() {
    }

    @Override // com.bumptech.glide.load.data.DataFetcher
    public void cancel() {
    }

    @Override // com.bumptech.glide.load.data.DataFetcher
    public Class<InputStream> getDataClass() {
        // Tells Glide which data class the fetched stream is.
        return InputStream.class;
    }

    @Override // com.bumptech.glide.load.data.DataFetcher
    public DataSource getDataSource() {
        // Glide's disk cache strategies consult this source type when deciding what to cache.
        return DataSource.REMOTE;
    }
}
