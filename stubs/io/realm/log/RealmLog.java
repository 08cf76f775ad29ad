// Stand-in for Realm's RealmLog.
package io.realm.log;

import android.util.Log;

public final class RealmLog {

    private RealmLog() {}

    /** Logs a warning. */
    public static void c(String format, Object... args) {
        Log.w("REALM", String.format(format, args));
    }
}
