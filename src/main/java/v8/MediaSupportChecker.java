package v8;

import android.content.Context;

import app.attachment4.AttachmentUploader;
import app.attachment4.MediaCallback;

import com.chat.android.messageModel.AttachmentMessageModel;

import okhttp3.Call;

/**
 * Static helpers: the display width, and starting an attachment upload call.
 */
public final class MediaSupportChecker {
    private MediaSupportChecker() {
    }

    /**
     * Width of the display in pixels.
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWidth(Context context) {
        return getDisplayWidth(context);
    }

    /**
     * Sends the upload call; its response goes to a kind 0 MediaCallback, which hands the result
     * to the callback or retries the upload through the uploader.
     */
    public static void startCall(Call call, AttachmentMessageModel msg, AttachmentUploader uploader, Object callback, Object processor) {
        call.enqueue(new MediaCallback(msg, uploader, callback, 0));
    }
}
