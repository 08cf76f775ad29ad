package com.google.android.gms.internal.measurement;

import android.net.Uri;

/**
 * A source that observers subscribe to with e. Its statics hold the photo the camera is asked to
 * take: its content uri and file path, kept until the result has been queued.
 */
public abstract class PendingCameraPhoto {
    public static Uri photoUri;
    public static String photoPath = "";

    /** Subscribes the observer. */
    public abstract void e(Object observer);
}
