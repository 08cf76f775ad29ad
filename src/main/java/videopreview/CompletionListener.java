/*
 * Handles the end of media playback for one of two owners chosen by kind. Kind 0 rewinds a
 * VideoPreviewFragment to the start of its selected range and shows its play icon. Any other kind
 * stops a NotificationSoundService's playback.
 */
package videopreview;

import android.content.ComponentCallbacks;
import android.media.MediaPlayer;
import android.view.View;

import com.chat.android.notification.NotificationSoundService;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final ComponentCallbacks owner;

    public CompletionListener(ComponentCallbacks owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        switch (kind) {
        case 0:
            // The cast throws ClassCastException if the owner does not match the kind.
            VideoPreviewFragment f = (VideoPreviewFragment)owner;
            f.videoView.seekTo(f.range.start);
            f.playIcon.setVisibility(View.VISIBLE);
            break;
        default:
            NotificationSoundService service = (NotificationSoundService)owner;
            service.stopPlayback();
            break;
        }
    }
}
