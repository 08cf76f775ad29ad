/*
 * Ties a fragment to a remote map-fragment delegate and forwards map-ready callbacks across the
 * binder. Each callback is wrapped in a stub, written into a parcel obtained from the delegate and
 * sent with transaction code 12. A RemoteException is rethrown unchecked.
 */
package app.chat.map;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import binder.RemoteProxyBase;

import mapsapi.MapFragmentDelegate;

import remote.ParcelUtil;

public final class MapCallbackProxy
{
	public final Fragment fragment;
	public final MapFragmentDelegate delegate;

	public MapCallbackProxy(Fragment fragment, MapFragmentDelegate remote)
	{
		delegate = remote;
		// The fragment must not be null; the delegate is stored without a check.
		if(fragment == null)
			throw new NullPointerException("null reference");
		this.fragment = fragment;
	}

	public final void dispatchMapReady(MapReadyCallback callback)
	{
		try
		{
			RemoteProxyBase remoteProxyBase = delegate;
			OnMapReadyCallbackStub stub = new OnMapReadyCallbackStub(callback);
			Parcel parcel = remoteProxyBase.obtainParcel();
			ParcelUtil.writeBinder(parcel, stub);
			remoteProxyBase.transact(parcel, 12);
		}
		catch(RemoteException e)
		{
			throw new RuntimeRemoteException(e);
		}
	}
}
