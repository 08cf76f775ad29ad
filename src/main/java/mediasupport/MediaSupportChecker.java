package mediasupport;

import android.content.Context;
import android.util.DisplayMetrics;

import app.attachment4.AttachmentUploader;
import app.attachment4.MediaCallback;

import com.chat.android.messageModel.AttachmentMessageModel;

import logging.AppLog;

import okhttp3.Call;

import types.MessageType;

/**
 * Device facts the screens size themselves by, and the log set-up that the app and its settings
 * make at start.
 */
public final class MediaSupportChecker {

    /**
     * Turns the app's log on or off as the "preference_log_enable" setting says. The first argument
     * is a log directory that the app never passes; the app name tags nothing else.
     */
    public static void init(Object logDirectory, Context context, boolean enabled, String appName) {
        AppLog.enabled = enabled;
        AppLog.ensureInitialized();
    }

    public static void initLogger(Object logDirectory, Context context, boolean enabled, String appName) {
        init(logDirectory, context, enabled, appName);
    }

    /** Whether type is visual media (images, videos or both), which Android 13+ reads only with its media permission. */
    public static boolean isSupported(MessageType type) {
        return type == MessageType.image || type == MessageType.video || type == MessageType.image_and_video;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getWidth(Context context) {
        return getScreenWidth(context);
    }

    /**
     * The screen's height in pixels.
     */
    public static int getScreenSize(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Sends an attachment's upload call; its response goes to a kind 0 MediaCallback, which hands
     * the result to the callback or retries the upload through the uploader.
     */
    public static void startCall(Call call, AttachmentMessageModel msg, AttachmentUploader uploader, Object callback, Object processor) {
        call.enqueue(new MediaCallback(msg, uploader, callback, 0));
    }
}
