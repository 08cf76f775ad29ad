/*
 * Wraps the application context and holds, fixed at construction, the pieces loading code reads:
 * an array pool, a registry, a callback handler, a loader map, request sources, the engine, a
 * JobConstraintSource and a log level. The j_2 value is reached through a(), from a
 * MemoizedSupplier built over the host passed in. Only the LoadOptions field is mutable, and it
 * stays null until assigned.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import app.click.SnackbarBuilder;

import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import maps.ArrayBackedMap;
import options.LoadOptions;
import steps.FieldUpdateStep;
import suppliers.MemoizedSupplier;

import java.util.List;
import java.util.Map;

public final class g_2 extends ContextWrapper {

    public static final a_2 k = new a_2();

    public final JobConstraintSource h;

    /**
     * Casts what the supplier returns, so a supplier yielding another type throws
     * ClassCastException here.
     */
    public final j_2 a() {
        return (j_2) this.b.get();
    }

    public final ArrayPool a;

    public final int i;

    public LoadOptions j;

    public final FieldUpdateStep c;
    public final SnackbarBuilder d;
    public final Engine g;

    public final Map f;

    public final MemoizedSupplier b;
    public final List e;

    public g_2(Context context, ArrayPool arrayPool, RecorderAndTextTransaction keyEventHost, FieldUpdateStep registry, SnackbarBuilder callbackHandler, ArrayBackedMap loaderRegistry, List requestSources, Engine engine, JobConstraintSource imageViewTargetFactory, int logLevel) {
        // Keeps the application context, not the one given, so this wrapper does not hold a
        // shorter-lived context.
        super(context.getApplicationContext());
        this.a = arrayPool;
        this.c = registry;
        this.d = callbackHandler;
        this.e = requestSources;
        this.f = loaderRegistry;
        this.g = engine;
        this.h = imageViewTargetFactory;
        this.i = logLevel;
        this.b = new MemoizedSupplier(keyEventHost);
    }
}
