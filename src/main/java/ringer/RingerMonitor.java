package ringer;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Rings for an incoming call as the phone's ringer mode asks: the ringtone and vibration in
 * normal mode, vibration alone in vibrate mode, nothing in silent mode. When the mode changes
 * while ringing, applyRingerMode rings again in the new mode.
 */
public final class RingerMonitor {

    private static final long[] VIBRATION = {0, 1000, 1000};

    public final Context context;
    public final AudioManager audioManager;
    /** The ringer mode that the current ringing follows. */
    public int ringerMode;
    public boolean ringing;
    private Ringtone ringtone;

    public RingerMonitor(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.ringerMode = this.audioManager.getRingerMode();
    }

    public final synchronized void start() {
        stop();
        this.ringing = true;
        this.ringerMode = this.audioManager.getRingerMode();
        if (this.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            this.ringtone = RingtoneManager.getRingtone(this.context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (this.ringtone != null) {
                this.ringtone.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
                if (Build.VERSION.SDK_INT >= 28) {
                    this.ringtone.setLooping(true);
                }
                this.ringtone.play();
            }
        }
        if (this.ringerMode != AudioManager.RINGER_MODE_SILENT) {
            Vibrator vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createWaveform(VIBRATION, 1));
            }
        }
    }

    public final synchronized void stop() {
        if (this.ringtone != null) {
            this.ringtone.stop();
            this.ringtone = null;
        }
        if (this.ringing) {
            Vibrator vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.cancel();
            }
        }
        this.ringing = false;
    }

    /** Follows a new ringer mode: rings again in it when ringing, else only records it. */
    public final synchronized void applyRingerMode() {
        if (this.ringing) {
            start();
        } else {
            this.ringerMode = this.audioManager.getRingerMode();
        }
    }

    public final void update() {
        applyRingerMode();
    }
}
