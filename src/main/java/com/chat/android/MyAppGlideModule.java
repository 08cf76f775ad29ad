package com.chat.android;

import app.chat.media.CacheKey;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.bumptech.glide.module.AppGlideModule;

import app.fetch.FetchKey;

import app.network.image.OkHttpLoaderFactory;

import app.imageload.ResourceLoaderFactory;

import java.io.File;
import java.io.InputStream;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder glideBuilder) {
        glideBuilder.setLogLevel(6);
    }

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpLoaderFactory okHttpLoaderFactory = new OkHttpLoaderFactory();
        // Replace swaps out the registered GlideUrl loaders, so every URL load goes through the
        // OkHttp factory.
        registry.replace(GlideUrl.class, InputStream.class, okHttpLoaderFactory);
        registry.append(CacheKey.class, InputStream.class, new ResourceLoaderFactory(context));
        // Prepend puts this File loader ahead of the File loaders already registered, so it is
        // tried first.
        registry.prepend(File.class, File.class, UnitModelLoader.Factory.getInstance());
        registry.append(FetchKey.class, InputStream.class, new ResourceLoaderFactory());
    }
}
