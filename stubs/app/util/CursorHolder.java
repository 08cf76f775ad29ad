// Stand-in for Play services' dynamite cursor holder: a module-version cursor kept for one thread.
package app.util;

import android.database.Cursor;

public final class CursorHolder {

    public Cursor cursor;
}
