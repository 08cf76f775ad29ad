/*
 * Hosts a styled player view and a play/pause icon, builds a player for one media URI, and keeps
 * the current activity window's keep-screen-on flag in step with playback. setSource stores the
 * URI, the autoplay choice and the window, then calls preparePlayer. preparePlayer builds the
 * player only while the field is null and loads the URI into it on every call. play, pause and
 * resetPlayback update the icon, the playWhenReady field and the window flag. The inner listener
 * reacts to state changes and errors, and releasePlayer nulls the player so the next preparePlayer
 * builds a new one.
 */
package com.chat.android.conversation.attachment.video.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import h.j.a.b.h3;
import h.j.a.b.l4.r_2;
import h.j.a.b.r3;
import h.j.a.b.s4.b0;
import h.j.a.b.u4.t_2;
import h.j.a.b.v2;
import h.j.a.b.w4.v_2;
import h.j.a.b.y2;

public class VideoPlayerWithController extends FrameLayout {
    public Uri mediaUri;
    public final StyledPlayerView playerView;
    public final AppCompatImageView playIcon;
    public y2 player;
    public boolean playWhenReady = false;
    public ExoPlayerListener exoPlayerListener;
    public Window window;

    public VideoPlayerWithController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static boolean isBehindLiveWindowError(PlaybackException e) {
        return hasBehindLiveWindowCause(e);
    }

    /**
     * Returns false at once unless field a is 0. Otherwise it walks the whole cause chain, so a
     * BehindLiveWindowException wrapped at any depth still counts, and a chain ending in null
     * without one gives false.
     */
    public static boolean hasBehindLiveWindowCause(PlaybackException exception) {
        if (exception.a != 0) {
            return false;
        }
        Throwable cause = exception.getCause();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Created lazily so that the same instance is passed to player.H in preparePlayer and to
     * player.u in releasePlayer, however many players are built.
     */
    private ExoPlayerListener getExoPlayerListener() {
        if (exoPlayerListener == null) {
            exoPlayerListener = new ExoPlayerListener();
        }

        return exoPlayerListener;
    }

    public VideoPlayerWithController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.video_player_with_controller, this);

        playerView = findViewById(R.id.video_view);
        playerView.requestFocus();
        playIcon = findViewById(R.id.playIcon);
        // The icon toggles on the current state: while isPlaying is true a tap pauses, and
        // otherwise it plays, including when no player exists yet.
        playIcon.setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                play();
            }
        });
    }

    /**
     * A true argument shows the play icon (the paused look) and false shows the pause icon, which
     * is why pause passes true and play passes false.
     */
    public final void updatePlayIcon(boolean playPause) {
        if (playIcon != null) {
            if (playPause) {
                playIcon.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
            } else {
                playIcon.setImageResource(R.drawable.ic_baseline_pause_circle_filled_24);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events go to the player view first, and the frame layout handles an event only if
        // the player view does not consume it.
        return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    /**
     * Does nothing when there is no player. After the view is detached and the listener handed
     * back, the field is nulled so a later preparePlayer builds a fresh player.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.n();
            playerView.setPlayer(null);
            player.u(getExoPlayerListener());
            player = null;
        }
    }

    /**
     * Needs mediaUri from setSource. The factories and track selector are rebuilt on every call
     * but used only when player is null, so a call with an existing player only replaces the media
     * item.
     */
    public void preparePlayer() {

        v_2.a httpDataSourceFactory = new v_2.a(MyApplication.getAppContext());
        t_2.d trackSelectorParameters = new t_2.d.a(MyApplication.getAppContext()).A();

        v2 renderersFactory = new v2(getContext());

        b0 mediaSourceFactory = new b0(httpDataSourceFactory);
        mediaSourceFactory.p((mediaItem) -> null, playerView);


        t_2 trackSelector = new t_2(getContext());
        trackSelector.m(trackSelectorParameters);


        if (player == null) {
            y2.b builder = new y2.b(getContext(), renderersFactory);
            builder.l(mediaSourceFactory);
            builder.m(trackSelector);
            player = builder.a();
            player.H(getExoPlayerListener());
            player.k0(r_2.t, true);
        }

        h3 mediaItem = h3.c(mediaUri);
        player.l(mediaItem);
        player.E(playWhenReady);
        player.f();

        playerView.setPlayer(player);
        // The icon follows playWhenReady: with autoplay the pause icon shows, and without it the
        // play icon.
        updatePlayIcon(!playWhenReady);

    }

    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    public long getPlaybackPosition() {
        if (player != null) {
            return player.i0();
        }
        return 0;
    }

    public boolean isPlaying() {
        return player != null && player.N();
    }

    public void pause() {
        updatePlayIcon(true);
        playWhenReady = false;
        if (player != null) {
            player.E(false);
        }
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Does nothing without a player. Unlike pause, it leaves the playWhenReady field unchanged.
     */
    public void play() {
        if (player != null) {
            updatePlayIcon(false);
            player.E(true);
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            // Compares the same position getPlaybackPosition reports with the duration and makes
            // the same A call that setPlaybackPosition uses, so a clip at or past its end is moved
            // back to 0.
            if (player.i0() >= player.getDuration())
                player.A(0);
        }
    }

    public void resetPlayback() {
        playWhenReady = false;
        if (player != null) {
            updatePlayIcon(true);
            player.A(0);
            player.E(false);
        }
    }

    public void setSource(Uri mediaUri, boolean autoPlay) {
        this.mediaUri = mediaUri;
        this.playWhenReady = autoPlay;
        // The window is captured at this moment from the current activity, and every later flag
        // change in play, pause and the listener targets this window.
        window = MyApplication.getInstance().getCurrentActivity().getWindow();
        preparePlayer();
    }

    public void setPlaybackPosition(long position) {
        if (player != null) {
            player.A(position);
        }
    }

    public class ExoPlayerListener implements r3.d {

        public ExoPlayerListener() {
        }

        @Override
        public void H(@androidx.annotation.NonNull PlaybackException error) {
            // Because player is still non-null here, preparePlayer reuses it and only reloads the
            // media item for the same URI.
            if (isBehindLiveWindowError(error)) {
                preparePlayer();
            }
        }

        @Override
        public void M(int playbackState) {
            switch (playbackState) {
                case 3: // ready
                    // In the ready state the screen stays on only while N() is true, the same test
                    // that isPlaying uses.
                    if (player.N()) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    break;
                case 2: // buffering
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                case 4: // ended
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // After the end, resetPlayback sets position 0, the play icon and
                    // playWhenReady false, so the next tap on the icon plays from the start.
                    resetPlayback();
                    break;
                case 1: // idle
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                default:

            }
        }
    }
}
