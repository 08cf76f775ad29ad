package com.chat.android;

import app.chat.media.CacheKey;

import app.chat.map.GlideModuleBase;

import android.content.Context;

import com.bumptech.glide.b_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoaderRegistry;
import com.bumptech.glide.load.model.UnitModelLoader;

import app.fetch.FetchKey;

import app.network.image.OkHttpLoaderFactory;

import app.imageload.ResourceLoaderFactory;

import java.io.File;
import java.io.InputStream;

public final class MyAppGlideModule extends GlideModuleBase {
    @Override
    public final void registerComponents(f_2 glideBuilder) {
        glideBuilder.l = 6;
    }

    @Override
    public final void applyOptions(Context context, b_2 glide, j_2 registry) {
        OkHttpLoaderFactory okHttpLoaderFactory = new OkHttpLoaderFactory();
        ModelLoaderRegistry modelLoaderRegistry = registry.a;
        // Replace swaps out the registered GlideUrl loaders, so every URL load goes through the
        // OkHttp factory.
        modelLoaderRegistry.replace(GlideUrl.class, InputStream.class, okHttpLoaderFactory);
        registry.d(CacheKey.class, InputStream.class, new ResourceLoaderFactory(context));
        // Prepend puts this File loader ahead of the File loaders already registered, so it is
        // tried first.
        modelLoaderRegistry.prepend(File.class, File.class, UnitModelLoader.Factory.getInstance());
        registry.d(FetchKey.class, InputStream.class, new ResourceLoaderFactory());
    }
}
