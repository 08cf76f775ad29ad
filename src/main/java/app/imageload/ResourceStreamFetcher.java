/*
 * Loads an Android resource by id for Glide. The resource type of the owning ResourceLoaderFactory
 * picks the form: type 0 opens a raw file descriptor, type 1 decodes a Drawable using the theme,
 * and every other type opens a raw InputStream. getDataClass reports the matching class, and
 * cleanup closes whatever the last load opened.
 */
package app.imageload;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.resource.drawable.DrawableDecoderCompat;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceStreamFetcher implements DataFetcher {
    /**
     * This holds the last loaded object, so that cleanup can close it.
     */
    public Object data;
    public final Resources.Theme theme;
    public final Resources resources;
    public final ResourceDataOpener loaderFactory;
    public final int resourceId;

    public ResourceStreamFetcher(Resources.Theme theme, Resources resources, ResourceDataOpener loaderFactory, int resourceId) {
        this.theme = theme;
        this.resources = resources;
        this.loaderFactory = loaderFactory;
        this.resourceId = resourceId;
    }

    @Override
    public final void cancel() {
        // Intentionally empty.
    }

    @Override
    public final void cleanup() {
        if (data != null) {
            try {
                // The loader factory must be a ResourceLoaderFactory or this cast throws
                // ClassCastException; the same holds in getDataClass and loadData.
                switch (((ResourceLoaderFactory)loaderFactory).resourceType) {
                    case 0:
                        ((AssetFileDescriptor) data).close();
                        break;
                    case 1:
                        // A Drawable holds nothing to close, so cleanup leaves it as it is.
                        Drawable drawable = (Drawable) data;
                        break;
                    default:
                        ((InputStream) data).close();
                        break;
                }
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public final Class getDataClass() {
        Class dataClass;
        // The class reported for each type must match the one loadData produces for that type.
        switch (((ResourceLoaderFactory)loaderFactory).resourceType) {
            case 0:
                dataClass = AssetFileDescriptor.class;
                break;
            case 1:
                dataClass = Drawable.class;
                break;
            default:
                dataClass = InputStream.class;
                break;
        }
        return dataClass;
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback callback) {
        try {
            ResourceLoaderFactory factory = (ResourceLoaderFactory) loaderFactory;
            Object obj;
            switch (factory.resourceType) {
                case 0:
                    obj = resources.openRawResourceFd(resourceId);
                    break;
                case 1:
                    // The factory's context is cast to Context, so type 1 needs a factory built
                    // with a Context.
                    obj = DrawableDecoderCompat.getDrawable((Context) factory.context, resourceId, theme);
                    break;
                default:
                    obj = resources.openRawResource(resourceId);
                    break;
            }
            // The result is stored before the callback so that cleanup can close it later.
            data = obj;
            callback.onDataReady(obj);
        } catch (Resources.NotFoundException e) {
            callback.onLoadFailed(e);
        }
    }
}
