/*
 * Plays a single notification sound from a uri delivered in a start intent, and stops it on
 * request. A start_playback intent with a soundUri extra either creates the one shared MediaPlayer
 * with its listeners and notification audio attributes, or resets the existing one, then sets the
 * source and prepares it asynchronously. A stop_playback intent, or any exception during that
 * setup, goes through stopPlayback, which stops and releases the player and then stops the
 * service.
 */
package com.chat.android.notification;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import app.notification.PlayerPreparedListener;

import videopreview.CompletionListener;
import videopreview.ErrorListener;

public class NotificationSoundService extends Service {
    public MediaPlayer mediaPlayer;

    public static final int idleState = 0;

    /**
     * stop can throw IllegalStateException when the player is in a state that does not allow
     * stopping, such as before preparation finished; it is swallowed so release and stopSelf still
     * run.
     */
    public final void stopPlayback() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException ignored) {

        }
        // Clearing the field makes the next start_playback build a new player with fresh listeners
        // instead of touching a released one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopSelf();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "stop_playback" -> this.stopPlayback();
                case "start_playback" -> {
                    String soundUri = intent.getStringExtra("soundUri");
                    try {
                        if (mediaPlayer == null) {
                            mediaPlayer = new MediaPlayer();

                            mediaPlayer.setOnErrorListener(new ErrorListener(this));

                            final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .build();
                            mediaPlayer.setAudioAttributes(audioAttributes);
                            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener());

                            mediaPlayer.setOnCompletionListener(new CompletionListener(this, 1));
                        } else {
                            // A reused player must be reset to the idle state, because
                            // setDataSource is only allowed there.
                            mediaPlayer.reset();
                        }

                        Uri sound = Uri.parse(soundUri);
                        mediaPlayer.setDataSource(NotificationSoundService.this, sound);
                        // Returns before the media is ready; nothing here starts playback.
                        mediaPlayer.prepareAsync();
                    } catch (Exception ignored) {
                        // Any failure, for example a null or unusable uri or an unreachable
                        // source, releases the player and stops the service.
                        this.stopPlayback();
                    }
                }
            }
        }
        // Not sticky, so a killed service is not recreated with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
