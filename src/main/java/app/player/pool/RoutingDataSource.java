/*
 * Routes each ExoPlayer open to one of two sources by URI. URIs that BlobUriUtil.isBlobUri accepts
 * go to the ContentDataSource, and all others go to the DefaultDataSource. The chosen source is
 * kept in currentSource and then receives the read, getUri and close calls that follow.
 */
package app.player.pool;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import blob.BlobUriUtil;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class RoutingDataSource implements DataSource {

	public final DefaultDataSource defaultSource;
	public final ContentDataSource contentSource;
	/**
	 * This is null until the first open.
	 */
	public DataSource currentSource;

	public RoutingDataSource(
		DefaultDataSource defaultSource,
		ContentDataSource contentSource
	) {
		this.defaultSource = defaultSource;
		this.contentSource = contentSource;
	}

	/**
	 * Listeners added here are dropped, and neither wrapped source receives them.
	 */
	@Override
	public void addTransferListener(TransferListener transferListener) {

	}

	@Override
	public long open(DataSpec dataSpec) throws IOException {
		if (BlobUriUtil.isBlobUri(dataSpec.uri)) {
			// The choice is made again on every open. Reads, getUri and close go to the most
			// recently opened source, so none of them may be called before the first open.
			currentSource = contentSource;
		} else {
			currentSource = defaultSource;
		}
		return currentSource.open(dataSpec);
	}

	@Override
	public int read(byte[] buffer, int offset, int readLength) throws IOException {
		return currentSource.read(
			buffer,
			offset,
			readLength
		);
	}

	@Override
	public Uri getUri() {
		return currentSource.getUri();
	}

	@Override
	public Map getResponseHeaders() {
		// Headers from the wrapped source are not forwarded, so callers always get an empty map.
		return Collections.emptyMap();
	}

	@Override
	public void close() throws IOException {
		// close leaves currentSource set, so a later open simply replaces it.
		currentSource.close();
	}
}
