// Stand-in for Play services' DynamiteModule state that R8 merged under this name: whether the
// module loader is used, its APK path, and the per-thread cursor holders. Play services is a host
// service this machine lacks: d(context) reports whether its package is installed, and without it
// no loader is found, so module versions come out as 0.
package ob;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.dynamite.DynamiteModule;

import app.util.CursorHolder;
import app.util.ServiceProxyA;

public final class DynamiteLoaderState {

    public static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    public static final DynamiteLoaderState b = new DynamiteLoaderState();
    /** Whether the loader is used; null until decided. */
    public static Boolean d;
    /** The loader APK's path, when Play services reports one. */
    public static String e;
    /** Whether loading through Play services is turned off. */
    public static boolean f;
    public static final ThreadLocal<CursorHolder> i = new ThreadLocal<>();
    public static final ThreadLocal<Long> j = ThreadLocal.withInitial(() -> 0L);

    private DynamiteLoaderState() {
    }

    /** Takes a loader found earlier into use; the stand-in keeps nothing from it. */
    public static void c(ClassLoader loader) throws DynamiteModule.LoadingException {
    }

    /** Whether Google Play services is installed. */
    public static boolean d(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A module's version from the loader; with no loader process there is none. */
    public static int b(Context context, String moduleId, boolean requestFlag, boolean resolve) throws DynamiteModule.LoadingException {
        return 0;
    }

    /** The loader's binder proxy; null, since no Play services process binds here. */
    public static ServiceProxyA e(Context context) {
        return null;
    }
}
