/*
 * Glide data fetcher that reports InputStream data coming from a local source; cleanup and cancel
 * do nothing.
 */
package app.chat.media;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.InputStream;

public final class ContextStreamFetcher implements DataFetcher
{
	public ContextStreamFetcher(Context context)
	{
		context.getApplicationContext();
	}

	@Override
	public final void loadData(Priority priority, DataCallback callback)
	{
		throw null;
	}

	@Override
	public final void cleanup()
	{
	}

	@Override
	public final void cancel()
	{
	}

	@Override
	public final Class getDataClass()
	{
		return InputStream.class;
	}

	/**
	 * LOCAL tells Glide the data came from the device rather than the network.
	 */
	@Override
	public final DataSource getDataSource()
	{
		return DataSource.LOCAL;
	}
}
