/*
 * Relays ExoPlayer events for a VideoPlayer. A new track set may raise an unsupported-format
 * toast, two specific error values trigger recovery, and state changes drive the PlaybackCallback
 * and the window's keep-screen-on flag. The callback is optional and is null-checked at each use.
 */
package app.video.trim;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.attachment.video.view.VideoPlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Tracks;

import dialogs.DialogUtils;

import app.ui.toast.ToastDuration;

public final class VideoPlayerListener implements Player.EventListener {

    public final VideoPlayer player;

    public VideoPlayerListener(VideoPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    @Override
    public final void A(Tracks tracks) {
        VideoPlayer videoPlayer = this.player;
        // Compared by identity, so a repeat of the same Tracks object is skipped and the toast
        // shows at most once per new object.
        if (tracks == videoPlayer.currentTracks) {
            return;
        }
        if (tracks.a() && !tracks.d(true)) {
            DialogUtils.showToast(MyApplication.getInstance().currentActivity, MyApplication.getAppContext().getString(R.string.unsupportedMediaFormat), ToastDuration.Short);
        }
        // Stored after the check so the next call compares against this set.
        videoPlayer.currentTracks = tracks;
    }

    @Override
    public final void onPlayerError(ExoPlaybackException playbackException) {
        int i = playbackException.a;
        VideoPlayer videoPlayer = this.player;
        // Only the values 1002 and 4001 of a lead to any action; every other error is left
        // unhandled here.
        if (i == 1002) {
            // Seek back to the default position and prepare again
            SimpleExoPlayer mediaPlayer = videoPlayer.player;
            // C.TIME_UNSET (Long.MIN_VALUE + 1) is an unset position rather than an explicit
            // offset.
            mediaPlayer.seekTo(mediaPlayer.y(), C.TIME_UNSET);
            SimpleExoPlayer mediaPlayer2 = videoPlayer.player;
            mediaPlayer2.f();
        } else if (i == 4001) {
            // Hands recovery to VideoPlayer.reinitialize with the tag VideoPlayer.
            videoPlayer.reinitialize("VideoPlayer");
        }
    }

    @Override
    public final void v(int i) {
        VideoPlayer videoPlayer = this.player;
        // States 1 and 2 only drop the screen-on flag with no callback, and values other than 1 to
        // 4 do nothing.
        if (i == 1 || i == 2) {
            videoPlayer.window.clearFlags(128);
        } else if (i == 3) {
            PlaybackCallback playbackCallback = videoPlayer.playbackCallback;
            if (playbackCallback != null) {
                playbackCallback.onReady();
            }
            // Ready: if the player is playing, report playing and keep the screen on; otherwise report
            // paused and let it sleep.
            if (videoPlayer.player.G()) {
                PlaybackCallback playbackCallback2 = videoPlayer.playbackCallback;
                if (playbackCallback2 != null) {
                    playbackCallback2.onPlaying();
                }
                videoPlayer.window.addFlags(128);
                return;
            }
            PlaybackCallback playbackCallback3 = videoPlayer.playbackCallback;
            if (playbackCallback3 != null) {
                playbackCallback3.onPaused();
            }
            videoPlayer.window.clearFlags(128);
        } else if (i == 4) {
            // Reports paused, then calls e0(0L) and B(false) on the player if one exists.
            videoPlayer.window.clearFlags(128);
            PlaybackCallback playbackCallback4 = videoPlayer.playbackCallback;
            if (playbackCallback4 != null) {
                playbackCallback4.onPaused();
            }
            SimpleExoPlayer mediaPlayer = videoPlayer.player;
            if (mediaPlayer != null) {
                mediaPlayer.e0(0L);
                mediaPlayer.B(false);
            }
        }
    }
}
