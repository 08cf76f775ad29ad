// Stand-in for Play services' common Logger (a log tag with a minimum level), under the name the
// sign-in code merged into MediaHelper uses.
package app.logging;

import android.util.Log;

public final class TaggedLogger {

    public final String tag;
    /** The lowest android.util.Log level that is written. */
    public final int level;

    public TaggedLogger(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }

    public final void debug(String format, Object[] args) {
        if (level <= Log.DEBUG) {
            Log.d(tag, args.length == 0 ? format : String.format(format, args));
        }
    }
}
