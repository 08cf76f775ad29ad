/*
 * Reacts to a MediaPlayer error by clearing the player reference its target holds, with mode
 * choosing the target type. Mode 0 does nothing, mode 1 means a NotificationSoundService, and any
 * other value means a PlaybackController. Every mode returns false, so MediaPlayer goes on to call
 * its completion listener after the error.
 */
package videopreview;

import android.media.MediaPlayer;

import com.chat.android.notification.NotificationSoundService;

import playback.PlaybackController;

public final class ErrorListener implements MediaPlayer.OnErrorListener
{
    public int mode;
    public final Object target;

    public ErrorListener(PlaybackController controller)
    {
        this((Object) controller, 2);
    }

    public ErrorListener(NotificationSoundService owner)
    {
        this((Object) owner, 1);
    }

    public ErrorListener(Object target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra)
    {
        switch (mode)
        {
        case 0:
            break;

        case 1:
            ((NotificationSoundService) target).mediaPlayer = null;
            break;

        default:
            ((PlaybackController) target).mediaPlayer = null;
            return false;
        }

        return false;
    }
}
