package app.click;

import android.content.IntentFilter;

import io.realm.e_2;
import io.realm.internal.OsMap;
import io.realm.v1_2;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class ReceiverBinder {

	public final void registerReceiver() {
		throw new UnsupportedOperationException("AppCompat internals: night-mode receiver");
	}

	public final void unregisterReceiver() {
		throw new UnsupportedOperationException("AppCompat internals: night-mode receiver");
	}
	/**
	 * These map operations throw unless a subclass overrides them.
	 */
	public Map.Entry getModelEntry(e_2 realm, long key, Object value) {
		throw new UnsupportedOperationException("Function 'getModelEntry' can only be called from 'LinkSelectorForMap' instances.");
	}
	public final void removeSignal() {
		throw new UnsupportedOperationException("AndroidX Fragment internals: special-effects signal");
	}
	public Object getRealmModel(e_2 realm, long key) {
		throw new UnsupportedOperationException("Function 'getRealmModel' can only be called from 'LinkSelectorForMap' instances.");
	}
	public final boolean isCompatibleWithOperation() {
		throw new UnsupportedOperationException("AndroidX Fragment internals: special-effects operation");
	}
	public Object putRealmModel(e_2 realm, OsMap map, Object key, Object value) {
		throw new UnsupportedOperationException("Function 'putRealmModel' can only be called from 'LinkSelectorForMap' instances.");
	}

	public ReceiverBinder(e_2 realm, OsMap map) {
		this.owner = realm;
		this.host = map;
	}

	public Object owner;
	public final Object host;
	public abstract void handleEvent();
	public abstract IntentFilter createIntentFilter();

	public abstract v1_2 getSchemaInfo();
	public abstract HashSet getPendingSignals();
	public abstract int getOperationType();
}
