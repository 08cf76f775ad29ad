/*
 * Builds one Backend per name and keeps it in a map for later lookups. A name is resolved through
 * MediaStorage to a CctBackendFactory, which creates the Backend from a BackendSetup. That setup
 * combines the stored BackendConfig's context and time sources with the requested name.
 */
package backend;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import app.media.MediaStorage;

import java.util.HashMap;

public final class BackendRegistry {
    public final BackendConfig config;
    public final MediaStorage factoryRegistry;
    public final HashMap backendCache = new HashMap();

    public BackendRegistry(Context context, BackendConfig backendConfig) {
        this.factoryRegistry = new MediaStorage(context);
        this.config = backendConfig;
    }

    /**
     * The method is synchronized, so two threads asking for the same name do not both create a
     * Backend.
     */
    public final synchronized Backend getBackend(String str) {
        if (this.backendCache.containsKey(str)) {
            return (Backend) this.backendCache.get(str);
        }
        CctBackendFactory backend = this.factoryRegistry.getBackend(str);
        if (backend == null) {
            // A name with no factory is not cached, so later calls look it up again.
            return null;
        } else {
            BackendConfig backendConfig = this.config;
            Backend create = backend.create(new BackendSetup(backendConfig.appContext, backendConfig.firstTimeSource, backendConfig.secondTimeSource, str));
            this.backendCache.put(str, create);
            return create;
        }
    }
}
