/*
 * Starts playback as soon as a MediaPlayer finishes preparing.
 */
package app.notification;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
