/*
 * Binder stub created with the camera-idle listener descriptor, holding the Finishable it was
 * given.
 */
package app.chat.map;

import mapsapi.CameraIdleBinder;

public final class OnCameraIdleStub extends CameraIdleBinder
{
	public final Finishable listener;

	public OnCameraIdleStub(Finishable listener)
	{
		super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
		this.listener = listener;
	}
}
