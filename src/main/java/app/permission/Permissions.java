package app.permission;

import android.content.Context;

import controller.ControllerCallback;

/** Checks the contacts permissions before the phone book is read. */
public final class Permissions {

    public static final String[] CONTACTS = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    private Permissions() {
    }

    /** With the contacts permissions the sync goes on to the members; without, only the image cache is cleared. */
    public static void check(Context context, ControllerCallback callback) {
        if (PermissionChecker.hasPermissions(context, CONTACTS)) {
            callback.startMemberService();
        } else {
            callback.clearImageCache();
        }
    }
}
