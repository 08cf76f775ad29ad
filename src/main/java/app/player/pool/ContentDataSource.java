/*
 * Streams media for ExoPlayer from a URI handled by BlobUriUtil. open positions a stream at the
 * requested offset, signals the transfer start to the listener, and returns the number of bytes
 * left after that position. read then pulls straight from that stream, and close releases it. The
 * length comes from BlobUriUtil.getLength. When that length is unknown for a blob URI, it comes
 * from counting every byte of a second, separately opened stream.
 */
package app.player.pool;

import android.content.Context;
import android.net.Uri;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import blob.BlobUriUtil;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class ContentDataSource implements DataSource {

	public final TransferListener listener;
	public final Context context;

	public DataSpec dataSpec;

	public InputStream inputStream;

	public ContentDataSource(Context context, TransferListener listener) {
		// Keeps the application context rather than the caller's, so the source never holds on to
		// a shorter-lived context.
		this.context = context.getApplicationContext();
		this.listener = listener;
	}

	/**
	 * Listeners passed here are ignored, so only the one given to the constructor is notified.
	 */
	@Override
	public final void addTransferListener(TransferListener transferListener) {

	}

	@Override
	public final long open(DataSpec dataSpec) throws IOException {
		this.dataSpec = dataSpec;
		BlobUriUtil blobUriUtil = BlobUriUtil.INSTANCE;
		inputStream = blobUriUtil.openAtPosition(
			context,
			dataSpec.uri,
			dataSpec.position
		);
		if (listener != null) {
			listener.onTransferStart(this, dataSpec, false);
		}
		Long knownLength = BlobUriUtil.getLength(dataSpec.uri);
		long contentLength = knownLength == null ? 0L : knownLength;
		// A null length and a reported length of zero are both handled as unknown.
		if (contentLength == 0L) {
			if (BlobUriUtil.isBlobUri(dataSpec.uri)) {
				// Length unknown: count the bytes of a separate stream
				try (InputStream stream = blobUriUtil.openInputStream(context, dataSpec.uri)) {
					int total = 0;
					byte[] buffer = new byte[4096];
					int count;
					while ((count = stream.read(buffer)) != -1) {
						total += count;
					}
					contentLength = total;
				} catch (IOException e) {
					// A failed count leaves the length at 0, and open then throws EOFException
					// below.
					contentLength = 0L;
				}
			}
		}
		// Example: length 1000 and dataSpec.position 400 leave 600.
		long remaining = contentLength - dataSpec.position;
		// Example: position 1000 with length 1000 leaves 0, so open fails with EOFException
		// instead of opening an empty stream.
		if (remaining <= 0L) {
			throw new EOFException("No more data");
		}
		return remaining;
	}

	@Override
	public final Map getResponseHeaders() {
		return Collections.emptyMap();
	}

	@Override
	public final Uri getUri() {
		return dataSpec.uri;
	}

	@Override
	public final int read(byte[] buffer, int offset, int length) throws IOException {
		// The stream's result, including -1 at end of input, is passed back to the caller
		// unchanged.
		int bytes = inputStream.read(
			buffer,
			offset,
			length
		);
		if (bytes > 0) {
			if (listener != null) {
				TransferListener bandwidthListener = listener;
				synchronized (bandwidthListener) {
					// do nothing
				}
			}
		}
		return bytes;
	}

	@Override
	public final void close() throws IOException {
		// Before open has succeeded inputStream is null and there is nothing to close.
		if (inputStream != null) {
			inputStream.close();
		}
	}
}
