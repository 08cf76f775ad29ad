/*
 * Abstract base that keeps a BaseRealm as owner and an OsMap as host, both set by the constructor;
 * subclasses supply the event handling, intent filter, schema results, pending signals and
 * operation type. MultiReceiver kind 0 calls handleEvent on a subclass instance when a broadcast
 * arrives. Each concrete method shown here throws UnsupportedOperationException, so only subclass
 * overrides of the non-final ones can give them behavior.
 */
package app.click;

import android.content.IntentFilter;

import io.realm.BaseRealm;
import io.realm.internal.OsMap;
import io.realm.RealmResults;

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
	public Map.Entry getModelEntry(BaseRealm realm, long key, Object value) {
		throw new UnsupportedOperationException("Function 'getModelEntry' can only be called from 'LinkSelectorForMap' instances.");
	}
	public final void removeSignal() {
		throw new UnsupportedOperationException("AndroidX Fragment internals: special-effects signal");
	}
	public Object getRealmModel(BaseRealm realm, long key) {
		throw new UnsupportedOperationException("Function 'getRealmModel' can only be called from 'LinkSelectorForMap' instances.");
	}
	public final boolean isCompatibleWithOperation() {
		throw new UnsupportedOperationException("AndroidX Fragment internals: special-effects operation");
	}
	public Object putRealmModel(BaseRealm realm, OsMap map, Object key, Object value) {
		throw new UnsupportedOperationException("Function 'putRealmModel' can only be called from 'LinkSelectorForMap' instances.");
	}

	public ReceiverBinder(BaseRealm realm, OsMap map) {
		this.owner = realm;
		this.host = map;
	}

	/**
	 * owner is the only non-final field, so it can be replaced after construction.
	 */
	public Object owner;
	public final Object host;
	public abstract void handleEvent();
	public abstract IntentFilter createIntentFilter();

	public abstract RealmResults getSchemaInfo();
	public abstract HashSet getPendingSignals();
	public abstract int getOperationType();
}
