/*
 * Binder stub created with the snapshot-ready callback descriptor, holding the BitmapCallback
 * passed to it.
 */
package app.chat.map;

import mapsapi.SnapshotReadyBinder;

public final class OnSnapshotReadyCallbackStub extends SnapshotReadyBinder
{
	public final BitmapCallback callback;

	public OnSnapshotReadyCallbackStub(BitmapCallback callback)
	{
		super("com.google.android.gms.maps.internal.ISnapshotReadyCallback");
		this.callback = callback;
	}
}
