package app.pip;

import android.app.PictureInPictureParams;

/**
 * The picture-in-picture settings of the call screen on Android 12 and later: the screen enters
 * PiP by itself when the user leaves it during a call, with the video not resized seamlessly.
 * Once in PiP the automatic entry is off until the screen sets its parameters up again.
 */
public final class PipHelper {

    private PipHelper() {
    }

    public static void prepareBuilder(PictureInPictureParams.Builder builder) {
        builder.setAutoEnterEnabled(true);
    }

    public static void finishBuilder(PictureInPictureParams.Builder builder) {
        builder.setSeamlessResizeEnabled(false);
    }

    public static void onEnteredPip(PictureInPictureParams.Builder builder) {
        builder.setAutoEnterEnabled(false);
    }
}
