package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import app.message.parse.GlideRequestManager;

/**
 * The glue that Glide's annotation processor makes from the app's @GlideModule, written here while
 * MyAppGlideModule stays out of the build (its loaders are Glide internals): Glide loads it by this
 * name and takes the app's request manager factory from it, so that Glide.with gives the app's
 * GlideRequestManager, as its callers cast. Once MyAppGlideModule compiles, the processor makes
 * this class and this file goes.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequestManager::new;
    }
}
