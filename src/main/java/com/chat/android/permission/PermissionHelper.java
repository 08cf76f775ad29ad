package com.chat.android.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;

import androidx.core.content.ContextCompat;

import com.chat.android.MyApplication;

/**
 * The permissions to read the phone's videos (or pictures): the media permission of Android 13
 * and later, or storage before it.
 */
public final class PermissionHelper {

    /** Whether the last request asked for and was granted every permission to read videos. */
    public static volatile boolean lastRequestGranted;

    private PermissionHelper() {
    }

    public static String[] mediaPermissions(boolean video) {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{video ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /** Whether the app may read the phone's videos (true) or pictures (false). */
    public static boolean checkPermissions(boolean video) {
        Context context = MyApplication.getAppContext();
        for (String permission : mediaPermissions(video)) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether videos may be read, now or as the last request answered. */
    public static boolean hasPermissions() {
        return lastRequestGranted || checkPermissions(true);
    }

    /** Takes in the answer to a permission request. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0
                && Arrays.asList(permissions).containsAll(Arrays.asList(mediaPermissions(true)));
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        lastRequestGranted = granted;
    }
}
