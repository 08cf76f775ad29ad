/*
 * Binder stub created with the camera-move-started listener descriptor; it keeps the listener it
 * was built with.
 */
package app.chat.map;

import mapsapi.CameraMoveStartedBinder;

public final class OnCameraMoveStartedStub extends CameraMoveStartedBinder
{
	public final CameraMoveStartedListener listener;

	public OnCameraMoveStartedStub(CameraMoveStartedListener listener)
	{
		super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
		this.listener = listener;
	}
}
