package theme;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's view of the network: whether a connection is up. refresh() reads it from the
 * system again; the checks read it live.
 */
public final class ThemeManager {
    public final Object context;
    public volatile boolean connected;

    public ThemeManager(Context context) {
        this.context = context;
        refresh();
    }

    public final void refresh() {
        ConnectivityManager manager = (ConnectivityManager) ((Context) context).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
    }

    public final void apply() {
        refresh();
    }

    public final boolean isConnected() {
        refresh();
        return connected;
    }

    public final boolean isAvailable() {
        return isConnected();
    }

    public final boolean isEnabled() {
        return isConnected();
    }

    public final boolean isActive() {
        return isConnected();
    }
}
