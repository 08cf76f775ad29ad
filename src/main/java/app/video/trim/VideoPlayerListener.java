package app.video.trim;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.attachment.video.view.VideoPlayer;
import com.google.android.exoplayer2.ExoPlaybackException;

import h9.e_2;
import h9.f0_2;
import h9.r2_2;
import h9.u_2;
import h9.y1_2;

import dialogs.DialogUtils;

import app.ui.toast.ToastDuration;

public final class VideoPlayerListener implements y1_2 {

    public final VideoPlayer player;

    public VideoPlayerListener(VideoPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    @Override
    public final void A(r2_2 tracks) {
        VideoPlayer videoPlayer = this.player;
        // The check is by identity; the same tracks object is skipped so the unsupported-format
        // toast cannot repeat for it.
        if (tracks == videoPlayer.currentTracks) {
            return;
        }
        if (tracks.a() && !tracks.d(true)) {
            DialogUtils.showToast(MyApplication.getInstance().currentActivity, MyApplication.getAppContext().getString(R.string.unsupportedMediaFormat), ToastDuration.Short);
        }
        // Recorded whether or not the toast was shown.
        videoPlayer.currentTracks = tracks;
    }

    @Override
    public final void j(ExoPlaybackException playbackException) {
        // Only codes 1002 and 4001 are acted on; other error codes are ignored.
        int i = playbackException.a;
        VideoPlayer videoPlayer = this.player;
        if (i == 1002) {
            // Seek back to the default position and prepare again
            u_2 mediaPlayer = videoPlayer.player;
            e_2 basePlayer = (e_2) mediaPlayer;
            // -9223372036854775807 is Long.MIN_VALUE + 1, passed as an unset position rather than
            // an explicit offset.
            basePlayer.g(((f0_2) mediaPlayer).u(), -9223372036854775807L, false);
            u_2 mediaPlayer2 = videoPlayer.player;
            ((f0_2) mediaPlayer2).L();
        } else if (i == 4001) {
            // Rebuilds the player instead of retrying in place.
            videoPlayer.reinitialize("VideoPlayer");
        }
    }

    @Override
    public final void y(int i) {
        VideoPlayer videoPlayer = this.player;
        // States 1 and 2 are idle and buffering: clear flag 128, FLAG_KEEP_SCREEN_ON, so the
        // screen may sleep.
        if (i == 1 || i == 2) {
            videoPlayer.window.clearFlags(128);
        } else if (i == 3) {
            PlaybackCallback playbackCallback = videoPlayer.playbackCallback;
            if (playbackCallback != null) {
                playbackCallback.onReady();
            }
            // Ready: if f() is true, report playing and keep the screen on; otherwise report
            // paused and let it sleep.
            if (((e_2) videoPlayer.player).f()) {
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
            videoPlayer.window.clearFlags(128);
            PlaybackCallback playbackCallback4 = videoPlayer.playbackCallback;
            if (playbackCallback4 != null) {
                playbackCallback4.onPaused();
            }
            u_2 mediaPlayer = videoPlayer.player;
            // The player is null-checked only in this branch.
            if (mediaPlayer != null) {
                ((e_2) mediaPlayer).h(5, 0L);
                ((f0_2) mediaPlayer).U(false);
            }
        }
    }
}
