/*
 * Builds the focus request on the first call and keeps it, so that abandoning releases the same
 * request that was granted.
 */
package cacheimpl;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import settings.AppSettings;

/**
 * Call audio for API 26 and newer, where audio focus is held through one AudioFocusRequest.
 */
public final class JobCacheManager extends AppSettings {
    public AudioFocusRequest focusRequest;

    public JobCacheManager(Context context) {
        super(context);
    }

    @Override
    public final boolean requestAudioFocus() {
        // Created once and reused, because abandonAudioFocusRequest releases focus only for the
        // request object that asked for it.
        if (focusRequest == null) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setAudioAttributes(attributes).build();
        }
        // audioManager comes from AppSettings; any result other than AUDIOFOCUS_REQUEST_GRANTED
        // returns false.
        return ((AudioManager) audioManager).requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public final void abandonAudioFocus() {
        // When focus was never requested there is no request to release.
        if (focusRequest != null) {
            ((AudioManager) audioManager).abandonAudioFocusRequest(focusRequest);
        }
    }
}
