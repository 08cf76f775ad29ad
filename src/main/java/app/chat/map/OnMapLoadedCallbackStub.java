/*
 * Binder stub created with the map-loaded callback descriptor; it stores the
 * ClickLocationCallbacks instance passed to its constructor.
 */
package app.chat.map;

import app.location.listeners.ClickLocationCallbacks;

import mapsapi.MapLoadedCallbackBinder;

public final class OnMapLoadedCallbackStub extends MapLoadedCallbackBinder
{
	public final ClickLocationCallbacks listener;

	public OnMapLoadedCallbackStub(ClickLocationCallbacks listener)
	{
		super("com.google.android.gms.maps.internal.IOnMapLoadedCallback");
		this.listener = listener;
	}
}
