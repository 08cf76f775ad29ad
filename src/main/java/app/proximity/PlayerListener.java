/*
 * Reacts to the playback engine events of one ProximityPlayer. On the first ready state it applies
 * the stored seek ratio, makes the owner current, registers the proximity sensor and posts onFar.
 * On end or final error it drops the engine, posts onNear and gives up the sensor, wake lock and
 * handler message. Changes to owner.exoPlayer happen under the owner's monitor, which stopPlayback
 * also takes. startPlayback attaches a new listener to each engine it builds, so seekPending
 * limits the ready work to once per engine.
 */
package app.proximity;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.util.AppUtil;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;

import app.click.SnackbarBuilder;

import player.MediaPlayer2;
import player.PlaybackEngine;
import player.PlaybackListener;
import player.PlayerCore;

public final class PlayerListener implements PlaybackListener
{
    /**
     * Set on the first ready state; later ready events return early, so the seek and the sensor
     * registration are not repeated.
     */
    public boolean seekPending;
    public final boolean resume;
    public final double seekRatio;
    public final ProximityPlayer owner;


    public PlayerListener(ProximityPlayer owner, double seekRatio, boolean resume)
    {
        this.owner   = owner;
        this.seekRatio = seekRatio;
        this.resume    = resume;
        this.seekPending = false;
    }

    @Override
    public final void onPlayerError(ExoPlaybackException exc)
    {
        synchronized(this.owner)
        {
            // Nulling first makes startPlayback below build a fresh engine instead of reusing this
            // one.
            this.owner.exoPlayer = null;

            if(exc.a == 0)
            {
                Throwable cause = exc.getCause();

                // Walks the whole cause chain; only a BehindLiveWindowException restarts playback,
                // with the same ratio and resume flag.
                while(cause != null)
                {
                    if(cause instanceof BehindLiveWindowException)
                    {
                        this.owner.notifyNear();
                        this.owner.startPlayback(this.seekRatio, this.resume);
                        return;
                    }
                    else
                    {
                        cause = cause.getCause();
                    }
                }
            }
        }

        // Any other error is final: the owner reports near and gives up the sensor, the wake lock
        // and pending message 0.
        this.owner.notifyNear();
        this.owner.sensorManager.unregisterListener(this.owner, this.owner.proximitySensor);

        final PowerManager.WakeLock wakeLock = this.owner.wakeLock;
        if(wakeLock != null && wakeLock.isHeld())
        {
            wakeLock.release();
        }

        this.owner.handler.removeMessages(0);
    }


    @Override
    public final void onPlaybackStateChanged(int state)
    {
        switch(state)
        {
            default:
            {
                return;
            }

            //Playback ended
            case 4:
            {
                // Playback ended: the engine is dropped under the owner's lock, then the same
                // cleanup as a final error follows.
                synchronized(this.owner)
                {
                    this.owner.exoPlayer = null;
                }

                this.owner.notifyNear();
                this.owner.sensorManager.unregisterListener(this.owner, this.owner.proximitySensor);

                final PowerManager.WakeLock wakeLock = this.owner.wakeLock;
                if(wakeLock != null && wakeLock.isHeld())
                {
                    wakeLock.release();
                }

                this.owner.handler.removeMessages(0);
                return;
            }

            //Ready to play
            case 3:
            {
                synchronized(this.owner)
                {
                    // Playback was stopped or failed before becoming ready, so nothing is set up.
                    if(this.owner.exoPlayer == null)
                    {
                        return;
                    }


                    // During a voice call a snackbar is shown and playback is stopped with reset,
                    // which also unregisters the sensor and releases the wake lock.
                    if((MyApplication.getInstance().currentActivity != null) && (MyApplication.getInstance().currentActivity.isInVoiceCall()))
                    {
                        new SnackbarBuilder(MyApplication.getInstance().currentActivity, 22).show(MyApplication.getAppContext().getString(R.string.canNotPlayAudioMessageDuringVoiceCall));
                        this.owner.stopPlayback(true);
                        return;
                    }

                    if(this.seekPending)
                    {
                        return;
                    }
                    else
                    {
                        this.seekPending = true;
                    }

                    final double ratio = this.seekRatio;
                    // Example: ratio 0.25 on a 12000 ms message seeks to 3000 ms; a ratio of 0
                    // leaves playback at the start.
                    if(ratio > 0.0)
                    {
                        final MediaPlayer2 exoPlayer = this.owner.exoPlayer;
                        ((PlayerCore) exoPlayer).seekTo(5, (long)((((PlaybackEngine) exoPlayer).duration()) * ratio));
                    }

                    // Making the owner current stops any other player that held the slot.
                    ProximityPlayer.setCurrent(this.owner);

                    final Sensor proximitySensor = this.owner.proximitySensor;
                    this.owner.sensorManager.registerListener(this.owner, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
                }

                // Runs outside the lock; mode 1 makes the task call onFar on the UI thread.
                AppUtil.runOnUiThread(new PlayerTask(this.owner, 1));
                this.owner.handler.sendEmptyMessage(0);
            }
        }
    }


}
