/*
 * Binder stub created with the map-ready callback descriptor, keeping the callback it was given.
 */
package app.chat.map;

import mapsapi.MapReadyCallbackBinder;

public final class OnMapReadyCallbackStub extends MapReadyCallbackBinder
{
	public final MapReadyCallback callback;

	public OnMapReadyCallbackStub(MapReadyCallback callback)
	{
		super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
		this.callback = callback;
	}
}
