/*
 * Checks whether runtime permissions are granted and, for media, decides which permissions to ask
 * for and with what text. checkPermissions gets its list from NetworkUtils.getPermissions and
 * returns true at once when all are granted. Otherwise, when asked to, it starts a
 * PermissionDialogBuilder request. A result is matched by removing the request kept under its
 * request code in PermissionDialogBuilder.PENDING and handing it the grant results. The remaining
 * methods forward to these.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.chat.android.R;

import types.MessageType;

/**
 * Checks runtime permissions and starts a PermissionDialogBuilder; an activity hands its
 * onRequestPermissionsResult here so that the waiting request gets its answer.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted. An empty list counts as all granted, so a
            // type that needs none, such as a file on Android 13 and up, passes.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static PermissionDialogBuilder with(Activity activity) {
        return new PermissionDialogBuilder(activity);
    }

    public static PermissionDialogBuilder create(Activity activity) {
        return new PermissionDialogBuilder(activity);
    }

    public static String[] permissionsFor(MessageType type) {
        return NetworkUtils.getPermissions(type);
    }

    /** Text of the settings prompt shown after the media permissions of type were denied. */
    public static String rationaleFor(MessageType type) {
        Context context = com.chat.android.MyApplication.getAppContext();
        // Images, videos or both get the image-and-video text, and every other type gets the
        // storage text. The text is read through the application context, so no activity is
        // needed.
        return context.getString(type == MessageType.image_and_video || type == MessageType.image || type == MessageType.video
                ? R.string.PermissionNotAllowImageAndVideo : R.string.PermissionStorage);
    }

    /**
     * Whether the media permissions of type are granted. When not and request is set, they are
     * asked for on activity; the answer arrives later, so false is returned meanwhile.
     */
    public static boolean checkPermissions(Activity activity, boolean request, MessageType type) {
        String[] permissions = NetworkUtils.getPermissions(type);
        // With an empty list this returns true, so no dialog is built.
        if (hasPermissions(activity, permissions)) {
            return true;
        }
        if (request) {
            PermissionDialogBuilder builder = with(activity);
            builder.setPermissions(permissions);
            // Each type picks its own text, and a type with none, such as file, falls back to the
            // storage text.
            builder.message = activity.getString(type == MessageType.image_and_video || type == MessageType.image || type == MessageType.video
                    ? R.string.PermissionImageAndVideo : type == MessageType.audio ? R.string.PermissionAudio
                    : type == MessageType.contact ? R.string.PermissionContacts
                    : type == MessageType.location ? R.string.PermissionLocation : R.string.PermissionStorage);
            builder.rationaleEnabled = true;
            builder.request();
        }
        // Also false when a request was just started, so the caller must wait for the result
        // before going on.
        return false;
    }

    /** Hands an activity's permission result to the request that asked with requestCode. */
    public static void onRequestPermissionsResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        // remove takes the request out, so a second result for the same code is ignored, and an
        // unknown code does nothing.
        PermissionDialogBuilder request = PermissionDialogBuilder.PENDING.remove(requestCode);
        if (request != null) {
            request.onResult(permissions, grantResults);
        }
    }

    public static void dispatchResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(host, requestCode, permissions, grantResults);
    }

    public static void handleResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(host, requestCode, permissions, grantResults);
    }

    public static boolean hasPermission(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean isAllowed(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static PermissionDialogBuilder createDialog(Activity activity) {
        return new PermissionDialogBuilder(activity);
    }

    public static PermissionDialogBuilder builder(Activity activity) {
        return new PermissionDialogBuilder(activity);
    }

    public static void handleActionResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(host, requestCode, permissions, grantResults);
    }

    public static void onPermissionsResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(host, requestCode, permissions, grantResults);
    }
}
