/*
 * Static one-call wrappers over Android APIs for the fallback notification channel,
 * picture-in-picture, audio focus, low latency audio tracks and canvas clipping, used by the call
 * screen and call audio. Each of these APIs needs API level 26 or later, so calls belong behind a
 * version check. The PiP helpers only build and apply parameters; the caller builds the params
 * between the setters and enterPip.
 */
package app.call3;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PictureInPictureParams;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Rational;

import com.chat.android.webrtc.CallActivity;

/**
 * Wrappers over the platform APIs the call screen and call audio need.
 */
public abstract class CallPlatformHelper {

    /**
     * The channel id is fixed and the importance is default; the channel takes effect only once it
     * is passed to NotificationManager.createNotificationChannel.
     */
    public static NotificationChannel createFallbackChannel(String name) {
        return new NotificationChannel("fcm_fallback_notification_channel", name,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static PictureInPictureParams.Builder newPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    /** Audio focus request builder for a voice call. */
    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder() {
        // Transient exclusive gain asks other audio to stop for the length of the call, rather
        // than only lowering its volume.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
    }

    public static AudioTrack.Builder withLowLatency(AudioTrack.Builder builder) {
        return builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
    }

    /**
     * Both PiP setters only change the builder; build() must run before the resulting params reach
     * enterPip.
     */
    public static void setPipSourceRect(PictureInPictureParams.Builder builder, Rect rect) {
        builder.setSourceRectHint(rect);
    }

    public static void setPipAspectRatio(PictureInPictureParams.Builder builder, Rational ratio) {
        builder.setAspectRatio(ratio);
    }

    public static void enterPip(CallActivity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }

    public static void clipOutCanvasPath(Canvas canvas, Path path) {
        canvas.clipOutPath(path);
    }

    /**
     * Needs the same request object that was used to gain focus, or focus is not released.
     */
    public static void abandonAudioFocus(AudioManager manager, AudioFocusRequest request) {
        manager.abandonAudioFocusRequest(request);
    }
}
