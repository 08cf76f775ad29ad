/*
 * Binder stub created with the my-location-button-click listener descriptor; it stores the
 * LocationCallbacks instance passed to its constructor.
 */
package app.chat.map;

import app.location.listeners.LocationCallbacks;

import mapsapi.LocationButtonClickBinder;

public final class OnMyLocationButtonClickStub extends LocationButtonClickBinder
{
	public final LocationCallbacks listener;

	public OnMyLocationButtonClickStub(LocationCallbacks listener)
	{
		super("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener");
		this.listener = listener;
	}
}
