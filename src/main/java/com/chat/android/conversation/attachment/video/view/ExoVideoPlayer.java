/*
 * Wraps a PlayerView and two image buttons, play and pause, in a frame layout that plays one video
 * URI. setVideo stores the URI, the autoplay flag and the current activity's window, then calls
 * initPlayer. initPlayer builds the player once, loads a media item for the URI and attaches the
 * player to the view. The view registers itself as the PlayerView's ControlDispatcher, so control
 * requests come back through the dispatch methods to the shared player field. A nested listener
 * updates the keep-screen-on flag as playback state changes, and rebuilds the source after a
 * behind-live-window error.
 */
package com.chat.android.conversation.attachment.video.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;

public class ExoVideoPlayer extends FrameLayout implements ControlDispatcher, View.OnClickListener {
    /**
     * initPlayer reads this flag to decide whether to start at once. pause and reset clear it, so
     * a later initPlayer, such as the one run after an error, loads without starting.
     */
    public boolean autoPlay=false;
    public SimpleExoPlayer player;
    public final PlayerView playerView;
    public final ImageView playButton;
    public final ImageView pauseButton;
    public final Context appContext;
    public Uri videoUri;
    /**
     * Only setVideo assigns this. The event listener reads it through getWindow2, so setVideo must
     * run before the player reports any state.
     */
    public Window window;
    public ExoVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ExoVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, because the findViewById lookups below need the inflated
        // children.
        FrameLayout.inflate(
                context, R.layout.exo_video_player, this);
        appContext = context;

        playerView =  findViewById(R.id.player);
        // Taking focus lets the PlayerView receive key events, which dispatchKeyEvent also
        // forwards to it.
        playerView.requestFocus();
        playButton = findViewById(R.id.exo_play);
        playButton.setOnClickListener(this);
        pauseButton = findViewById(R.id.exo_pause);
        pauseButton.setOnClickListener(this);

    }

    /**
     * Most dispatch methods return true and only acknowledge the request. y and D return false. x,
     * G and dispatchSeekTo also act on the player when it exists.
     */
    @Override
    public boolean E() {
        return true;
    }

    @Override
    public boolean o(Player exoPlayer) {
        return true;
    }

    @Override
    public boolean y(Player exoPlayer) {
        return false;
    }

    @Override
    public boolean D(Player exoPlayer) {
        return false;
    }

    @Override
    public boolean x(Player exoPlayer) {
        // The null check covers requests that arrive after releasePlayer has cleared the field.
        if (player != null) {
            player.f();
        }
        return true;
    }

    @Override
    public boolean j(Player exoPlayer) {
        return true;
    }

    @Override
    public boolean G(Player exoPlayer, boolean playWhenReady) {
        if (player != null) {
            player.B(playWhenReady);
        }
        return true;
    }

    @Override
    public boolean l() {
        return true;
    }

    @Override
    public boolean dispatchSetPlaybackParameters(Player exoPlayer, PlaybackParameters playbackParameters) {
        return true;
    }

    @Override
    public boolean dispatchSetRepeatMode(Player exoPlayer, int value) {
        return true;
    }

    @Override
    public boolean dispatchSeekTo(Player exoPlayer, int windowIndex, long position) {
        // Only position reaches the player, because initPlayer loads a single media item.
        if (player != null) {
            player.e0(position);
        }
        return true;
    }

    @Override
    public boolean w(Player exoPlayer, boolean enabled) {
        return true;
    }
    /**
     * initPlayer registers one instance of this per built player. It reads both the window field
     * and the player field of the outer view.
     */
    public class PlayerEventListener implements Player.EventListener {

        @Override
        public void v(int state) {
            switch (state) {
                case 2: // buffering
                case 1: // idle
                    getWindow2(ExoVideoPlayer.this).clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                case 3: // ready
                    if(getPlayer(ExoVideoPlayer.this).G()) {
                        getWindow2(ExoVideoPlayer.this).addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }else {
                        getWindow2(ExoVideoPlayer.this).clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    break;
                case 4: // ended
                    getWindow2(ExoVideoPlayer.this).clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // reset shows the play button, passes 0 to e0 and passes false to B.
                    reset();
                    break;
            }
        }

        @Override
        public void onPlayerError(@NonNull ExoPlaybackException e) {
            // Only a behind-live-window failure is handled here. Calling initPlayer keeps the
            // existing player and loads a fresh source for videoUri.
            if (ExoVideoPlayer.isBehindLiveWindow(e)) {
                initPlayer();
            }
        }
    }

    public static Window getWindow2(ExoVideoPlayer exoVideoPlayer) {
        return exoVideoPlayer.window;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The PlayerView gets the key first. The frame layout handles it only if the PlayerView
        // does not consume it.
        return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);

    }
    /**
     * Exactly one of the two buttons is visible at a time.
     */
    public final void setControlsVisible(boolean showPlay) {
        playButton.setVisibility(showPlay ? VISIBLE : GONE);
        pauseButton.setVisibility(showPlay ? GONE : VISIBLE);
    }
    /**
     * Safe to call more than once. The player is built only while the field is null, so later
     * calls load a new source into the existing player.
     */
    public void initPlayer() {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(appContext);
        MediaSourceProvider mediaSourceProvider;
        DefaultTrackSelector.Parameters trackSelectorParameters;
            trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(appContext).a();

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getContext());

        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
        mediaSourceFactory.setAdViewProvider(playerView);

        DefaultTrackSelector trackSelectorDef = new DefaultTrackSelector(getContext());
        trackSelectorDef.setParameters(trackSelectorParameters);
        // The listener, audio attributes, dispatcher and shutter colour are set only on a newly
        // built player, so none of them is registered twice.
        if (player == null) {
            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(getContext(), renderersFactory);
            builder.setMediaSourceFactory(mediaSourceFactory);
            builder.setTrackSelector(trackSelectorDef);


            player = builder.build();
            player.t(new PlayerEventListener());
            player.setAudioAttributes(AudioAttributes.DEFAULT, true);
            playerView.setControlDispatcher(this);

            playerView.setShutterBackgroundColor(Color.TRANSPARENT);
        }
        // The lambda reads videoUri when it runs, so it uses the URI that setVideo stored most
        // recently.
        mediaSourceProvider = () -> {
            MediaItem.Builder playerMediaItem = new MediaItem.Builder();
            playerMediaItem.setUri(videoUri);
            playerMediaItem.r("video");
            playerMediaItem.b(0L);
            return mediaSourceFactory.createMediaSource(playerMediaItem.build());
        };
        // Loads the source, applies autoPlay and calls f, in that order, before handing the player
        // to the view.
        player.H0(mediaSourceProvider.createMediaSource());
        player.B(autoPlay);
        player.f();
        playerView.setPlayer(player);
        setControlsVisible(!autoPlay);
    }
    public interface MediaSourceProvider {
        MediaSource createMediaSource();
    }
    /**
     * After this, player is null, so play, pause and the dispatch methods do nothing until
     * initPlayer runs again.
     */
    public void release() {
        if (playerView != null) {
            playerView.B();
        }
        releasePlayer();
    }
    /**
     * Updates the controls and autoPlay even when no player exists.
     */
    public void pause() {
        setControlsVisible(true);
        autoPlay = false;
        if (player != null) {
            player.d0();
            player.B(false);
        }
    }

    public void play() {
        if (player != null) {
            setControlsVisible(false);
            player.B(true);
            // When player.Z() is not below getDuration(), for example both at 10000, play passes 0
            // to e0, as reset does.
            if (player.Z() >= player.getDuration()) {
                player.e0(0);
            }
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exo_play) {
            play();
        } else if (v.getId() == R.id.exo_pause) {
            pause();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            // R0 runs once and the field is then cleared, so a second call does nothing.
            player.R0();
            player = null;
        }
    }

    public void reset() {
        autoPlay = false;
        if (player != null) {
            setControlsVisible(true);
            player.e0(0);
            player.B(false);
        }
    }
    public static boolean isBehindLiveWindow(ExoPlaybackException e) {
        return hasBehindLiveWindowCause(e);
    }
    /**
     * Returns false when e.a is nonzero. Otherwise it walks the cause chain from e.g() and returns
     * true at the first BehindLiveWindowException. It returns false when the chain ends or when
     * e.g() is null.
     */
    public static boolean hasBehindLiveWindowCause(ExoPlaybackException e) {

        if (e.a != 0) {
            return false;
        }
        Throwable cause = e.g();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }
    public static SimpleExoPlayer getPlayer(ExoVideoPlayer exoVideoPlayer) {
        return exoVideoPlayer.player;
    }
    public void setVideo(Uri uri, boolean autoPlay) {
        videoUri = uri;
        this.autoPlay = autoPlay;
        // The application's current activity must be non-null at this point.
        window = MyApplication.getInstance().getCurrentActivity().getWindow();
        initPlayer();
    }
}
