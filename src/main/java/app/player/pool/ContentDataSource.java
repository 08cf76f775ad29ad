package app.player.pool;

import android.content.Context;
import android.net.Uri;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import blob.BlobUriUtil;
import ua.i0_2;
import ua.j_2;
import ua.m_2;
import ua.q_2;

/**
 * Streams media through BlobUriUtil and reports each open to the listener when one is given.
 */
public final class ContentDataSource implements j_2 {

	public final i0_2 listener;
	public final Context context;

	public m_2 dataSpec;

	public InputStream inputStream;

	public ContentDataSource(Context context, i0_2 listener) {
		this.context = context.getApplicationContext();
		this.listener = listener;
	}

	@Override
	public final void a(i0_2 transferListener) {

	}

	@Override
	public final long f(m_2 dataSpec) throws IOException {
		this.dataSpec = dataSpec;
		BlobUriUtil blobUriUtil = BlobUriUtil.INSTANCE;
		inputStream = blobUriUtil.openAtPosition(
			context,
			dataSpec.a,
			dataSpec.f
		);
		if (listener != null) {
			((q_2) listener).d(dataSpec, false);
		}
		// A null length counts as 0, so it takes the same path as an empty length.
		Long knownLength = BlobUriUtil.getLength(dataSpec.a);
		long contentLength = knownLength == null ? 0L : knownLength;
		if (contentLength == 0L) {
			// Only blob URIs get the fallback count; any other URI with length 0 fails the check
			// below.
			if (BlobUriUtil.isBlobUri(dataSpec.a)) {
				// Length unknown: count the bytes of a separate stream
				try (InputStream stream = blobUriUtil.openInputStream(context, dataSpec.a)) {
					int total = 0;
					byte[] buffer = new byte[4096];
					int count;
					while ((count = stream.read(buffer)) != -1) {
						total += count;
					}
					contentLength = total;
				} catch (IOException e) {
					// If the count fails, the length stays 0 and the open ends in EOFException.
					contentLength = 0L;
				}
			}
		}
		// Example: length 1000 and dataSpec.f 400 leave 600.
		long remaining = contentLength - dataSpec.f;
		// A position at or past the end, or an unknown length, counts as no data.
		if (remaining <= 0L) {
			throw new EOFException("No more data");
		}
		return remaining;
	}

	@Override
	public final Map g() {
		return Collections.emptyMap();
	}

	@Override
	public final Uri l() {
		return dataSpec.a;
	}

	@Override
	public final int p(byte[] buffer, int offset, int length) throws IOException {
		int bytes = inputStream.read(
			buffer,
			offset,
			length
		);
		if (bytes > 0) {
			if (listener != null) {
				q_2 bandwidthListener = (q_2) listener;
				synchronized (bandwidthListener) {
					// do nothing
				}
			}
		}
		return bytes;
	}

	@Override
	public final void close() throws IOException {
		// Call this only after f has succeeded; before that inputStream is null.
		inputStream.close();
	}
}
