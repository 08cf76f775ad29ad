/*
 * Base for call audio routing: the constructor gathers the shared settings cache, a ringer
 * monitor, a sound player and a sound pool with one preloaded sample, and subclasses implement the
 * hooks for routing, ringing and release. routeMode is the state those hooks check and change,
 * starting at 1. resolveDefaultDevice is a standalone helper that ranks the speaker flag,
 * Bluetooth and wired state into one AudioDevice.
 */
package app.call3;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import com.chat.android.MyApplication;

import eventbus.MultiplexTask;

import settings.AppSettings;
import ringer.RingerMonitor;

/** Keeps the call audio routed as devices change. */
public abstract class AudioRouter {
    /**
     * Built with no Looper argument, so it binds to the constructing thread's Looper; subclasses
     * post delayed focus retries on it and receive device callbacks on it.
     */
    public final Handler handler = new Handler();
    public final AppSettings audio;
    public final RingerMonitor ringerMonitor;
    public final MultiplexTask callTimer;
    public final int ringSoundId;
    public final SoundPool soundPool;
    /**
     * In DefaultAudioRouter, startRouting runs only at 1 and then sets 2, startRingtone sets 3,
     * and releaseRouting returns it to 1.
     */
    public int routeMode = 1;

    public AudioRouter() {
        AppSettings cache = audio = MyApplication.getCacheManager();
        ringerMonitor = new RingerMonitor(MyApplication.getAppContext());
        callTimer = new MultiplexTask(MyApplication.getAppContext(), 13);
        soundPool = cache.getSoundPool();
        // SoundPool.load returns the sample id at once and decodes in the background, so a play
        // right after construction may be silent until loading ends.
        ringSoundId = soundPool.load(MyApplication.getAppContext(), 2131886108, 1);
    }

    /** Audio settings cache used by the router. */
    public AppSettings getAudio() {
        return audio;
    }

    /** Picks the default device from wired, Bluetooth, and speaker state. */
    public final AudioDevice resolveDefaultDevice(final boolean speakerOn,
            final boolean defaultToSpeaker) {
        AppSettings settings = audio;
        AudioManager audioManager = (AudioManager) (settings.audioManager);
        // With no AudioManager, both wired and Bluetooth stay false, so the result comes from the
        // two flags alone.
        boolean wiredHeadset = audioManager != null && settings.isWiredHeadsetOn();
        boolean bluetoothOn = false;
        if (audioManager != null) {
            AudioDeviceInfo[] devices = audioManager.getDevices(2);
            // Any output device whose type matches one of the three listed codes counts as
            // Bluetooth; the scan stops at the first match.
            for (AudioDeviceInfo info : devices) {
                if (info.getType() == 8 || info.getType() == 7 ||
                        info.getType() == 26) {
                    bluetoothOn = true;
                    break;
                }
            }
        }
        if (audioManager != null) {
            audioManager.isSpeakerphoneOn();
        }
        // Priority is the speakerOn flag, then Bluetooth, then wired headset, then the
        // defaultToSpeaker fallback; for example, speakerOn false with a matching Bluetooth output
        // and a wired headset gives BLUETOOTH.
        if (speakerOn) {
            return AudioDevice.SPEAKER_PHONE;
        }
        if (bluetoothOn) {
            return AudioDevice.BLUETOOTH;
        }
        if (wiredHeadset) {
            return AudioDevice.WIRED_HEADSET;
        }
        return defaultToSpeaker ? AudioDevice.SPEAKER_PHONE : AudioDevice.EARPIECE;
    }

    public abstract void onRingerModeChanged();

    public abstract void startRouting();

    public abstract void prepareCall();

    public abstract void selectDevice(AudioDevice device);

    public abstract void startRinging();

    public abstract void stopTimer();

    public abstract void startRingtone();

    public abstract void endRinging();

    public abstract void startVoiceCall(int soundId);

    public abstract void releaseRouting();

    public abstract void stopRinging();

    public abstract void refreshRoute();
}
