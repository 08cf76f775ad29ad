package app.permission;

import android.content.Context;

import app.chat.ui.ResultCallback;

/** Checks the contacts permissions before the phone book is read. */
public final class Permissions {

    public static final String[] CONTACTS = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    private Permissions() {
    }

    /** Tells callback whether the app may read and write the contacts. */
    public static void check(Context context, ResultCallback callback) {
        if (PermissionChecker.hasPermissions(context, CONTACTS)) {
            callback.onPositive();
        } else {
            callback.onNegative();
        }
    }
}
