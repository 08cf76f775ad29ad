/*
 * Holds the pieces needed to set up image loading in public mutable fields: memory sizing, bitmap
 * and array pools, a resource cache, three executors, the engine, a disk cache factory and a
 * connectivity monitor factory. It has no methods, so callers set and read fields directly. Object
 * fields left unset stay null.
 */
package com.bumptech.glide;

import androidx.lifecycle.JobFactoryMap;

import app.click.SnackbarBuilder;

import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.executor.GlideExecutor;

import androidx.collection.ArrayMap;
import steps.FieldUpdateStep;

import java.util.List;

public final class f_2 {

    public MemorySizeCalculator j;

    public BitmapPool d;

    public LruArrayPool e;

    public LruResourceCache f;

    public GlideExecutor g;

    public GlideExecutor h;

    public Engine c;

    public FieldUpdateStep k;

    public List p;
    public final JobFactoryMap b = new JobFactoryMap(3);
    public final ArrayMap a = new ArrayMap();

    public GlideExecutor o;
    public com.bumptech.glide.manager.ConnectivityMonitorFactory n;
    /**
     * Starts at 4 unless a caller overwrites it.
     */
    public int l = 4;

    public InternalCacheDiskCacheFactory i;

    /**
     * Field initializers run in order, so the SnackbarBuilder receives this holder after the other
     * fields are initialized but before construction finishes.
     */
    public final SnackbarBuilder m = new SnackbarBuilder(this, 23);
}
