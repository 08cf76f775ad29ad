// Stand-in for Firebase Crashlytics' deferred native crash component (Crashlytics is not served by
// the registry): with no native crash reporter, preparing a native session does nothing.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

public final class CrashlyticsNativeComponentDeferredProxy {
    private CrashlyticsNativeComponentDeferredProxy() {
    }

    /** Prepares the native session sessionId for generator at startedAtSeconds, once provider has a component. */
    public static void b(String sessionId, String generator, long startedAtSeconds, StaticSessionData sessionData, Object provider) {
    }
}
