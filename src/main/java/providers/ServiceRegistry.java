package providers;

import android.app.Application;

import eventbus.MultiplexTask;

/**
 * The store services the app can run against, by store, and the one picked for this install, as
 * the store selection (eventbus.MultiplexTask kind 28) finds them from the installed store apps.
 */
public final class ServiceRegistry {
    public final Object services;
    public Object selectedKey;

    public ServiceRegistry(Application application) {
        MultiplexTask stores = new MultiplexTask(application);
        services = stores.target;
        selectedKey = stores.state;
    }
}
