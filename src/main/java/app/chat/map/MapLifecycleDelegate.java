/*
 * Holds operations and state for a map fragment until a remote map delegate exists. queueAction
 * runs an operation at once when mapProxy is set; otherwise it stores the operation, merges the
 * bundle into savedState and tries to load the map. Loading needs activity, pendingCallback and no
 * proxy yet, and then hands a new proxy to pendingCallback.
 */
package app.chat.map;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import callbacks.DelegateReceiver;

import com.chat.android.conversation.attachment.video.utils.MapsLoader;

import dynamic.PendingOperation;
import dynamic.WrappedObject;

import mapsapi.MapFragmentDelegate;
import mapsapi.MapsCreator;

import java.util.ArrayList;
import java.util.LinkedList;

public final class MapLifecycleDelegate
{
	public MapCallbackProxy mapProxy;

	public final Fragment fragment;
	public Activity activity;
	public Bundle savedState;
	public LinkedList pendingActions;
	public DelegateReceiver pendingCallback;

	public final ArrayList pendingQueue;
	public final DelegateReceiver lifecycleCallback;

	public MapLifecycleDelegate(Fragment fragment)
	{
        super();
		lifecycleCallback = new DelegateReceiver(this, 7);
		pendingQueue = new ArrayList();
		this.fragment = fragment;
    }

	/**
	 * Pops from the tail while the last operation's state is at least i, stopping at the first
	 * lower one. Example: states [1, 2, 5] with i = 2 leave [1]. pendingActions must be non-null
	 * here.
	 */
	public final void removePendingFrom(int i)
	{
        while(!pendingActions.isEmpty() && ((PendingOperation) pendingActions.getLast()).getState() >= i) {
            pendingActions.removeLast();
        }
    }

	public final void queueAction(Bundle bundle, PendingOperation operation)
	{
		if(mapProxy != null)
		{
			operation.run();
		}
		else
		{
			if(pendingActions == null)
				pendingActions = new LinkedList();
			pendingActions.add(operation);
			if(bundle != null)
			{
				Bundle savedInstanceState = savedState;
				if(savedInstanceState == null)
					savedState = (Bundle) bundle.clone();
				else
					savedInstanceState.putAll(bundle);
			}
			pendingCallback = lifecycleCallback;
			loadMapAndFlush();
		}
	}

	public final void loadMapAndFlush()
	{
		Activity activity = this.activity;
		// Any missing precondition, or an existing proxy, makes this a no-op; a later call can
		// retry once activity and pendingCallback are set.
		if(activity == null)
			return;
		else if(pendingCallback == null)
			return;
		else if(mapProxy != null)
			return;

		MapsCreator creator;
		try
		{
			GlideModuleBase.init(activity);
			creator = MapsLoader.loadMapsCreator(this.activity);
			Activity activity2 = this.activity;
			WrappedObject wrapper = new WrappedObject(activity2);
			MapFragmentDelegate remote = creator.createMapDelegate(wrapper);
			// A null delegate ends the call with pendingQueue untouched, so those callbacks wait
			// for a later attempt.
			if(remote == null)
				return;

			pendingCallback.receive(new MapCallbackProxy(fragment, remote));
		}
		catch(RemoteException e)
		{
			throw new RuntimeRemoteException(e);
		}
		catch(GooglePlayServicesNotAvailableException e)
		{
			// Play services being unavailable is swallowed here; queued callbacks stay queued.
			return;
		}

		ArrayList queued = pendingQueue;
		// This loop reads mapProxy, which this method never assigns itself; it relies on the
		// receive call above having set it.
		for(MapReadyCallback callback : (ArrayList<MapReadyCallback>) queued)
			mapProxy.dispatchMapReady(callback);

		// Cleared after dispatch so each queued callback is sent to the remote map exactly once.
		queued.clear();
	}
}
