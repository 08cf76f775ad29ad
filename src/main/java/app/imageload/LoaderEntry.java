/*
 * Records, for one registration, the data class, the resource class and the ModelLoaderFactory
 * that builds its loader.
 */
package app.imageload;

import com.bumptech.glide.load.model.ModelLoaderFactory;

public final class LoaderEntry {
    public final Class dataClass;
    public final Class resourceClass;
    public final ModelLoaderFactory factory;

    public LoaderEntry(Class dataClass, Class resourceClass, ModelLoaderFactory factory) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.factory = factory;
    }
}
