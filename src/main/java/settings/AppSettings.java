package settings;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

/**
 * The call audio set-up shared by the call screens: the audio manager, the sound pool that plays
 * call tones, headset detection, audio focus and the communication mode. The subclass picks the
 * audio focus API that the platform has.
 */
public abstract class AppSettings {
    public final Context context;
    public final Object audioManager;
    public SoundPool soundPool;

    public AppSettings(Context context) {
        this.context = context;
        this.audioManager = context == null ? null : context.getSystemService(Context.AUDIO_SERVICE);
    }

    public abstract boolean requestAudioFocus();

    public abstract void abandonAudioFocus();

    public final synchronized SoundPool getSoundPool() {
        if (soundPool == null) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build();
        }
        return soundPool;
    }

    /**
     * True when wired headphones or a USB headset is plugged in.
     */
    public final boolean isWiredHeadsetOn() {
        AudioManager manager = (AudioManager) audioManager;
        if (Build.VERSION.SDK_INT < 23) {
            return manager.isWiredHeadsetOn();
        }
        for (AudioDeviceInfo device : manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                return true;
            }
        }
        return false;
    }

    public final boolean isMicMuted() {
        return ((AudioManager) audioManager).isMicrophoneMute();
    }

    /**
     * Puts the audio in the communication mode that calls use.
     */
    public final void applyAudioRoute() {
        ((AudioManager) audioManager).setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /**
     * Leaves the communication mode and gives the audio focus back once a call is over.
     */
    public final void restoreAudioMode() {
        ((AudioManager) audioManager).setMode(AudioManager.MODE_NORMAL);
        abandonAudioFocus();
    }
}
