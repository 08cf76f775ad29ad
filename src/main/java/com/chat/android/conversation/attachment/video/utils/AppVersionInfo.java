package com.chat.android.conversation.attachment.video.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's and Play services' versions, sent with push registration requests. The app's version
 * is read from the package manager once, on first use.
 */
public class AppVersionInfo {

    public final Context context;
    /** Play services' version code; 0 until it is found. */
    public int versionCode;
    public String versionName;
    public String appVersionCode;

    public AppVersionInfo(Context context) {
        this.context = context;
    }

    /** The app's version code, as text. */
    public synchronized String getAppVersion() {
        if (appVersionCode == null) {
            populate();
        }
        return appVersionCode;
    }

    /** Reads the app's version code and name. */
    public synchronized void populate() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionCode = Integer.toString(info.versionCode);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersionCode = "0";
            versionName = "";
        }
    }
}
