/*
 * Keeps AudioAttributes.Builder.setAllowedCapturePolicy in one static helper.
 */
package app.audio;

import android.media.AudioAttributes;

/** AudioAttributes calls that exist from API 29. */
public final class Api29Audio {
    /**
     * No instances are made.
     */
    private Api29Audio() {
    }

    public static void setCapturePolicy(AudioAttributes.Builder builder, int capturePolicy) {
        builder.setAllowedCapturePolicy(capturePolicy);
    }
}
