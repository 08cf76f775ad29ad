package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.chat.android.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

import app.message.parse.GlideRequestManager;

/**
 * The glue that Glide's annotation processor makes from an app's module, written by hand: the
 * app's MyAppGlideModule extends the app's GlideModuleBase (R8 merged Glide's AppGlideModule into
 * it), which the processor does not know. Glide loads this class by name; it hands Glide's set-up
 * on to MyAppGlideModule and makes the app's request managers, so that Glide.with gives the app's
 * GlideRequestManager, as its callers cast.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.registerComponents(builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.applyOptions(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isNotAppModule();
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
