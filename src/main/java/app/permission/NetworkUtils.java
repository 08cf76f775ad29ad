package app.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.chat.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import types.MessageType;

/** The runtime permissions that each kind of attachment, call and the onboarding need. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Permissions to read media of the given type on this release; empty when none is needed. */
    public static String[] getPermissions(MessageType type) {
        int sdk = Build.VERSION.SDK_INT;
        switch (type) {
            case image:
                return sdk >= 33 ? new String[]{"android.permission.READ_MEDIA_IMAGES"} : storage(sdk);
            case video:
                return sdk >= 33 ? new String[]{"android.permission.READ_MEDIA_VIDEO"} : storage(sdk);
            case image_and_video:
                return sdk >= 33 ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"} : storage(sdk);
            case audio:
                return sdk >= 33 ? new String[]{"android.permission.READ_MEDIA_AUDIO"} : storage(sdk);
            case file:
                return sdk >= 33 ? new String[0] : storage(sdk);
            case contact:
                return new String[]{"android.permission.READ_CONTACTS"};
            case location:
                return new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            default:
                return new String[0];
        }
    }

    private static String[] storage(int sdk) {
        return sdk <= 28
                ? new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}
                : new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    }

    public static String[] permissionsFor(MessageType type) {
        return getPermissions(type);
    }

    public static String[] requiredPermissions(MessageType type) {
        return getPermissions(type);
    }

    /** Microphone and phone state for every call, and the camera for a video call. */
    public static String[] getCallPermissions(boolean video) {
        List<String> permissions = new ArrayList<>(Arrays.asList("android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE"));
        if (video) {
            permissions.add(0, "android.permission.CAMERA");
        }
        return permissions.toArray(new String[0]);
    }

    public static String[] getVideoCallPermissions(boolean video) {
        return getCallPermissions(video);
    }

    /** Text shown before the call permissions are asked for. */
    public static String getVideoCallMessage(Context context, boolean video) {
        return context.getString(getSettingsMessageRes(context, video));
    }

    /** The names of the call permissions, for the settings prompt. */
    public static String getVideoCallPermissionNames(boolean video) {
        return String.join(", ", getCallPermissions(video));
    }

    public static int getSettingsMessageRes(Context context, boolean video) {
        return video ? R.string.PermissionVideoCall_Camera_Microphone_Phone : R.string.PermissionAudioCall;
    }

    /** Icon of the settings prompt for a call. */
    public static int getSettingsAction(boolean video) {
        return video ? R.drawable.ic_baseline_photo_camera_48 : R.drawable.ic_baseline_phone_48;
    }

    /**
     * Whether the media permissions of type are granted. When not, and request is set, they are
     * asked for on activity.
     */
    public static boolean hasMediaAccess(Activity activity, boolean request, MessageType type) {
        return PermissionChecker.checkPermissions(activity, request, type);
    }

    /** What the onboarding asks for: the contacts, and notifications from Android 13. */
    public static String[] getRequiredPermissions() {
        List<String> permissions = new ArrayList<>(Arrays.asList("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"));
        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add("android.permission.POST_NOTIFICATIONS");
        }
        return permissions.toArray(new String[0]);
    }

    /** Read by callers before they build a storage request (the class's load marker). */
    public static final int PERMISSION_FLAG = 0;

    public static String[] permissionFor(MessageType type) {
        return getPermissions(type);
    }

    public static String[] forType(MessageType type) {
        return getPermissions(type);
    }

    /** The text that explains why the media permissions of type are asked for. */
    public static String getRationalePermissions(MessageType type) {
        return PermissionChecker.rationaleFor(type);
    }

    public static String getLabel(MessageType type) {
        return PermissionChecker.rationaleFor(type);
    }

    /** The message shown after the media permissions of type were denied. */
    public static int deniedMessageRes(MessageType type) {
        return type == MessageType.image_and_video || type == MessageType.image || type == MessageType.video
                ? R.string.PermissionNotAllowImageAndVideo : R.string.PermissionStorage;
    }

    /** Whether the media permissions of type are granted; when not and request is set, they are asked for. */
    public static boolean checkPermission(Context context, boolean request, MessageType type) {
        return app.network.NetworkUtils.ensureMediaPermission(context, request, type);
    }

    public static boolean isConnected(Context context, boolean validated) {
        return app.network.NetworkUtils.isNetworkAvailable(context, validated);
    }
}
