package app.click;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.f1_2;

import androidx.core.os.CancellationSignal;

import io.realm.e_2;
import io.realm.internal.OsMap;
import io.realm.v1_2;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class ReceiverBinder {

	/**
	 * Unregistering first prevents double registration on repeated calls. A null or action-less
	 * filter leaves nothing registered.
	 */
	public final void registerReceiver() {
		unregisterReceiver();
		IntentFilter intentFilter = createIntentFilter();
		if (intentFilter != null && intentFilter.countActions() != 0) {
			if (owner == null) {
				// The MultiReceiver is created once and reused across later registrations.
				owner = new MultiReceiver(this, 0);
			}
			((WindowDelegate) host)
					.context.registerReceiver((BroadcastReceiver) owner, intentFilter);
		}
	}

	/**
	 * An IllegalArgumentException from unregistering a receiver that is not registered is
	 * swallowed, so this can be called any number of times.
	 */
	public final void unregisterReceiver() {
		if (owner != null) {
			try {
				((WindowDelegate) host).context
						.unregisterReceiver((BroadcastReceiver) owner);
			} catch (IllegalArgumentException ex) {
			}
			owner = null;
		}
	}
	/**
	 * These map operations throw unless a subclass overrides them.
	 */
	public Map.Entry getModelEntry(e_2 realm, long key, Object value) {
		throw new UnsupportedOperationException("Function 'getModelEntry' can only be called from 'LinkSelectorForMap' instances.");
	}
	public final void removeSignal() {
		f1_2 fr = (f1_2) this.owner;
		CancellationSignal c = (CancellationSignal) this.host;
		Set set = fr.e;
		// fr.b() runs only when this call actually removed the signal and left the set empty.
		if (set.remove(c) && set.isEmpty()) {
			fr.b();
		}
	}
	public Object getRealmModel(e_2 realm, long key) {
		throw new UnsupportedOperationException("Function 'getRealmModel' can only be called from 'LinkSelectorForMap' instances.");
	}
	public final boolean isCompatibleWithOperation() {
		View view = ((f1_2) this.owner).c.Z;
		int viewState = com.bumptech.glide.d_2.a(view);
		int operationState = ((f1_2) this.owner).a;
		// A state of 2 on either side only matches itself.
		return viewState == operationState
				|| (viewState != 2 && operationState != 2);
	}
	public Object putRealmModel(e_2 realm, OsMap map, Object key, Object value) {
		throw new UnsupportedOperationException("Function 'putRealmModel' can only be called from 'LinkSelectorForMap' instances.");
	}

	public ReceiverBinder(e_2 realm, OsMap map) {
		this.owner = realm;
		this.host = map;
	}
	public ReceiverBinder(WindowDelegate g) {
		this.host = g;
	}

	public ReceiverBinder(f1_2 f, CancellationSignal signal) {
		this.owner = f;
		this.host = signal;
	}

	public Object owner;
	public final Object host;
	public abstract void handleEvent();
	public abstract IntentFilter createIntentFilter();

	public abstract v1_2 getSchemaInfo();
	public abstract HashSet getPendingSignals();
	public abstract int getOperationType();
}
