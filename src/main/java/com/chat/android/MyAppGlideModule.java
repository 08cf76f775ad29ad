/*
 * Configures Glide for the app. When the builder is set up, it sets the log level. When components
 * are registered, it adds model loaders that route URL, cache-key, fetch-key and file models to
 * their data. The map and font hooks it inherits from GlideModuleBase all throw
 * UnsupportedOperationException, so callers must not use it in those roles.
 */
package com.chat.android;

import app.chat.media.CacheKey;

import app.chat.map.GlideModuleBase;

import android.content.Context;
import android.graphics.Typeface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.UnitModelLoader;

import app.fetch.FetchKey;

import app.logging.Bounds;

import app.network.image.OkHttpLoaderFactory;

import app.imageload.ResourceLoaderFactory;

import java.io.File;
import java.io.InputStream;

/**
 * The app's Glide module. Glide's generated glue (com.bumptech.glide.GeneratedAppGlideModuleImpl)
 * hands it Glide's applyOptions as registerComponents(GlideBuilder) and Glide's registerComponents
 * as applyOptions(Context, Glide, Registry).
 */
public final class MyAppGlideModule extends GlideModuleBase {
    @Override
    public final void registerComponents(GlideBuilder glideBuilder) {
        // Level 6 is android.util.Log.ERROR, so Glide logs only errors.
        glideBuilder.setLogLevel(6);
    }

    @Override
    public final void applyOptions(Context context, Glide glide, Registry registry) {
        OkHttpLoaderFactory okHttpLoaderFactory = new OkHttpLoaderFactory();
        // replace drops every loader already registered for GlideUrl to InputStream and leaves
        // this OkHttp factory as the only one, so all URL loads go through it.
        registry.replace(GlideUrl.class, InputStream.class, okHttpLoaderFactory);
        // append puts this loader after the ones already registered for CacheKey, so earlier
        // loaders are tried first.
        registry.append(CacheKey.class, InputStream.class, new ResourceLoaderFactory(context));
        // prepend puts the unit loader ahead of other File to File loaders, so a File model is
        // passed through unchanged.
        registry.prepend(File.class, File.class, UnitModelLoader.Factory.getInstance());
        // FetchKey gets a ResourceLoaderFactory built without a context, unlike the CacheKey one
        // above.
        registry.append(FetchKey.class, InputStream.class, new ResourceLoaderFactory());
    }

    // GlideModuleBase's map and font hooks are other roles that R8 merged into it, not the module's.
    @Override
    public final void applyBounds(float lowerLeftLatitude, float lowerLeftLongitude, Bounds bounds) {
        // Fails on any call; nothing in this module holds map bounds.
        throw new UnsupportedOperationException("MyAppGlideModule: no map bounds");
    }

    @Override
    public final GlideModuleBase withParameter(Object parameters) {
        throw new UnsupportedOperationException("MyAppGlideModule: no parameters");
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        throw new UnsupportedOperationException("MyAppGlideModule: no font");
    }

    @Override
    public final void setTextStyle(int textStyle) {
        throw new UnsupportedOperationException("MyAppGlideModule: no font");
    }
}
