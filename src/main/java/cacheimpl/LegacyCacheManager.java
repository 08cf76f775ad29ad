/*
 * Requests and releases transient audio focus on the voice call stream, both through one listener
 * field.
 */
package cacheimpl;

import android.content.Context;
import android.media.AudioManager;

import settings.AppSettings;

/**
 * Call audio before API 26: audio focus on the voice call stream through the listener API.
 */
public final class LegacyCacheManager extends AppSettings {
    /**
     * Both calls must use this same instance, because abandonAudioFocus finds the holder by its
     * listener; focus changes are ignored.
     */
    public final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> { };

    public LegacyCacheManager(Context context) {
        super(context);
    }

    @Override
    public final boolean requestAudioFocus() {
        return ((AudioManager) audioManager).requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public final void abandonAudioFocus() {
        ((AudioManager) audioManager).abandonAudioFocus(focusListener);
    }
}
