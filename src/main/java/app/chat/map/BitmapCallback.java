package app.chat.map;

import android.graphics.Bitmap;

/**
 * Held by OnSnapshotReadyCallbackStub as the receiver of the rendered bitmap.
 */
public interface BitmapCallback
{
	/**
	 * Called when the snapshot is ready.
	 *
	 * @param bitmap The snapshot that was rendered.
	 */
	void onSnapshotReady(Bitmap bitmap);
}
