package app.player.pool;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import blob.BlobUriUtil;
import ua.i0_2;
import ua.j_2;
import ua.m_2;
import ua.s_2;

/**
 * Sends each open to contentSource for blob URIs and to defaultSource for any other URI.
 */
public final class RoutingDataSource implements j_2 {

	public final s_2 defaultSource;
	public final ContentDataSource contentSource;
	public j_2 currentSource;

	public RoutingDataSource(
		s_2 defaultSource,
		ContentDataSource contentSource
	) {
		this.defaultSource = defaultSource;
		this.contentSource = contentSource;
	}

	@Override
	public void a(i0_2 transferListener) {

	}

	@Override
	public long f(m_2 dataSpec) throws IOException {
		if (BlobUriUtil.isBlobUri(dataSpec.a)) {
			// The choice is made again on every open. Reads, l and close go to the most recently
			// opened source, so none of them may be called before the first f.
			currentSource = contentSource;
		} else {
			currentSource = defaultSource;
		}
		return currentSource.f(dataSpec);
	}

	@Override
	public int p(byte[] buffer, int offset, int readLength) throws IOException {
		return currentSource.p(
			buffer,
			offset,
			readLength
		);
	}

	@Override
	public Uri l() {
		return currentSource.l();
	}

	@Override
	public Map g() {
		return Collections.emptyMap();
	}

	@Override
	public void close() throws IOException {
		currentSource.close();
	}
}
