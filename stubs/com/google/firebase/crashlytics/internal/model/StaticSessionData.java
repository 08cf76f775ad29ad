// Stand-in for Firebase Crashlytics' StaticSessionData (Crashlytics is not served by the registry):
// the app, OS and device facts of a crash session.
package com.google.firebase.crashlytics.internal.model;

public class StaticSessionData {
    public final Object appData;
    public final Object osData;
    public final Object deviceData;

    public StaticSessionData(Object appData, Object osData, Object deviceData) {
        this.appData = appData;
        this.osData = osData;
        this.deviceData = deviceData;
    }
}
