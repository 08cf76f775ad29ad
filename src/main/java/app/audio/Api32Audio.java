package app.audio;

import android.media.AudioAttributes;

/** AudioAttributes calls that exist from API 32. */
public final class Api32Audio {
    private Api32Audio() {
    }

    public static void setSpatialization(AudioAttributes.Builder builder, int behavior) {
        builder.setSpatializationBehavior(behavior);
    }
}
