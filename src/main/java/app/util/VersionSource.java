package app.util;

import android.content.Context;

/** Tells the version of a loaded module. */
public interface VersionSource {
    /** The version of the module bundled with the app, 0 when there is none. */
    int getModuleVersion(Context context, String moduleId);

    /** The version of the module that can be loaded from outside the app, 0 when there is none. */
    int loadModuleVersion(Context context, String moduleId, boolean requestFlag);
}
