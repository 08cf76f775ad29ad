package app.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.chat.android.util.AppUtil;

import app.permission.PermissionChecker;
import types.MessageType;

/** Network state and the running of work that needs the network. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Whether a network with internet access is up. With validated set, only a network that
     * the system has checked to reach the internet counts.
     */
    public static boolean isNetworkAvailable(Context context, boolean validated) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return false;
        }
        return !validated || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /** Runs task in the background now. */
    public static void dispatch(Context context, Runnable task) {
        AppUtil.execute(task);
    }

    /** Runs task in the background once a network is up: now if one is, else when it comes. */
    public static void schedule(Context context, Runnable task) {
        if (isNetworkAvailable(context, false)) {
            AppUtil.execute(task);
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                manager.unregisterNetworkCallback(this);
                AppUtil.execute(task);
            }
        });
    }

    /**
     * Whether the media permissions of type are granted; when not and request is set, and
     * context is an activity, they are asked for.
     */
    public static boolean ensureMediaPermission(Context context, boolean request, MessageType type) {
        if (context instanceof Activity) {
            return PermissionChecker.checkPermissions((Activity) context, request, type);
        }
        return PermissionChecker.hasPermissions(context, app.permission.NetworkUtils.getPermissions(type));
    }

    public static boolean isAvailable(Context context, boolean validated) {
        return isNetworkAvailable(context, validated);
    }

    public static boolean isConnected(Context context, boolean validated) {
        return isNetworkAvailable(context, validated);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context, false);
    }

    public static boolean checkAllowed(Context context, boolean request, MessageType type) {
        return ensureMediaPermission(context, request, type);
    }

    public static boolean checkGalleryAllowed(Context context, boolean request, MessageType type) {
        return ensureMediaPermission(context, request, type);
    }

    public static boolean isAutoDownloadAllowed(Context context, boolean request, MessageType type) {
        return ensureMediaPermission(context, request, type);
    }

    /**
     * Loads the members of the phone's contacts: handler is told whether the contacts may be
     * read, and starts the load when they may.
     */
    public static void loadMembers(Context context, app.permission.PermissionHandler handler) {
        if (PermissionChecker.hasPermissions(context, app.permission.Permissions.CONTACTS)) {
            handler.onGranted();
        } else {
            handler.onDenied();
        }
    }
}
