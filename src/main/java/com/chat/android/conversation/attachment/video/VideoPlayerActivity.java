/*
 * Plays one local video file, named by a path in the launching intent, with an ExoPlayer inside a
 * StyledPlayerView, and shows the sender's name and the message time as the title.
 * initializePlayer builds the player on start, on resume when none exists, and after permissions
 * are granted; releasePlayer tears it down on pause and stop. Before teardown, the track-selector
 * parameters, window index and position are copied into fields so that the next initializePlayer
 * or a saved instance state can restore them. Playback is refused, and the activity closed, while
 * a call is active. The activity also serves as the player view's control dispatcher, and a nested
 * listener sets or clears the keep-screen-on flag from playback state.
 */
package com.chat.android.conversation.attachment.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.messaging.format.DateFormatter;
import com.chat.android.permission.PermissionHelper;
import com.chat.android.util.ui.BaseActivity;
import com.chat.android.util.ui.Notifier;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;

public class VideoPlayerActivity extends BaseActivity implements ControlDispatcher {

    /**
     * Returns false unless e.a equals TYPE_SOURCE; otherwise walks the cause chain from e.g()
     * through getCause, returning true at the first BehindLiveWindowException and false when the
     * chain runs out.
     */
    public static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.a != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        for (Throwable cause = e.g(); cause != null; cause = cause.getCause()) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
        }
        return false;
    }

    // Saved instance state keys.

    private static final String KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters";
    private static final String KEY_WINDOW = "window";
    private static final String KEY_POSITION = "position";
    private static final String KEY_AUTO_PLAY = "auto_play";

    public StyledPlayerView playerView;
    public DataSource.Factory dataSourceFactory;
    public SimpleExoPlayer player;
    public DefaultTrackSelector trackSelector;
    public DefaultTrackSelector.Parameters trackSelectionParameters;

    public boolean autoPlay;
    /**
     * C.INDEX_UNSET here means no saved position, and initializePlayer then skips its seek.
     */
    public int windowIndex;
    public long playbackPosition;
    public TextView titleView;

    public String videoPath;

    /**
     * Rebuilt with each new player; it reads videoPath and the intent captured at build time, and
     * initializePlayer calls it again every time it runs.
     */
    public MediaSourceProvider mediaSourceProvider;

    // Activity lifecycle

    @Override
    public void onActivityCreate(Bundle savedInstanceState, int currentTheme) {
        // Created before any player exists because initializePlayer wraps it in the media source
        // factory.
        dataSourceFactory = new DefaultDataSourceFactory(this);

        setContentView(R.layout.video_play_activity);

        ImageView backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(v -> finish());

        titleView = findViewById(R.id.titleTxt);

        // Runs after titleView is looked up, since updateTitle writes into it.
        updateTitle();

        playerView = findViewById(R.id.video_view);
        playerView.requestFocus();

        // A restored state brings back the selector parameters and the saved window and position,
        // so the next initializePlayer seeks to them.
        if (savedInstanceState != null) {
            trackSelectionParameters = savedInstanceState.getParcelable(KEY_TRACK_SELECTOR_PARAMETERS);
            autoPlay = savedInstanceState.getBoolean(KEY_AUTO_PLAY);
            windowIndex = savedInstanceState.getInt(KEY_WINDOW);
            playbackPosition = savedInstanceState.getLong(KEY_POSITION);
        } else {
            trackSelectionParameters = new DefaultTrackSelector.ParametersBuilder(/* context= */ VideoPlayerActivity.this).a();
            // With no saved state, the window index is unset, so initializePlayer performs no
            // seek.
            resetPlaybackState(/* autoPlay= */ true);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Gives the player view the first chance at each key event; the activity's default
        // handling runs only when the view does not consume it.
        return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    public void resetPlaybackState(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // INDEX_UNSET is the marker initializePlayer checks before seeking; TIME_UNSET is reset
        // along with it.
        windowIndex = C.INDEX_UNSET;
        playbackPosition = C.TIME_UNSET;
    }

    public boolean initializePlayer() {

        // Returning false after finish() lets onStart and onResume skip their player-view step.
        if (app.call4.CallManager.isInCallState()) {
            new Notifier().show(MyApplication.getInstance().getString(R.string.canNotPlayVideoMessageDuringVoiceCall));
            finish();
            return false;
        }

        // This block runs only when no player exists; the provider call below runs on every
        // invocation, including when the player is reused after a behind-live-window error.
        if (player == null) {
            Intent intent = getIntent();

            // Read each time a player is built; onNewIntent replaces the intent before the next
            // build, so the new path is picked up.
            videoPath = intent.getStringExtra("video_path");

            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);

            MediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory).setAdViewProvider(playerView);

            mediaSourceProvider = () -> {
                MediaItem.Builder builder = new MediaItem.Builder();
                // Uri.fromFile yields a file URI, so videoPath must be a local filesystem path.
                builder.setUri(Uri.fromFile(new File(videoPath)));
                builder.r("video");
                builder.b(intent.getLongExtra("position", 0));
                return mediaSourceFactory.createMediaSource(builder.build());
            };

            trackSelector = new DefaultTrackSelector(/* context= */ this);
            // Holds either the restored parameters, the defaults from onActivityCreate, or those
            // saved from the previous selector in releasePlayer.
            trackSelector.setParameters(trackSelectionParameters);

            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this, renderersFactory)
                    .setMediaSourceFactory(mediaSourceFactory)
                    .setTrackSelector(trackSelector);

            player = builder.build();
            player.t(new PlayerEventListener());
            // With handleAudioFocus true, the player requests and gives up audio focus by itself.
            player.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
            player.B(autoPlay);
            playerView.setPlayer(player);
            // Routes the view's control actions to this activity's dispatcher overrides below.
            playerView.setControlDispatcher(this);
        }
        player.H0(mediaSourceProvider.createMediaSource());
        // Seeks only when a window index was saved or read from state. This seek comes after the
        // media source is set.
        boolean haveStartPosition = windowIndex != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(windowIndex, playbackPosition);
        }
        player.f();
        return true;
    }

    public void releasePlayer() {
        if (player != null) {
            // Parameters and position are saved before the player is released and nulled, because
            // updatePlaybackState does nothing once player is null; passing false stores autoPlay
            // as false for the next build.
            saveTrackSelectorParameters();
            updatePlaybackState(false);
            player.R0();
            player = null;
            trackSelector = null;
        }
    }

    public final void updateTitle() {
        // A message_time of 0 shows only the talker name; otherwise the title is the name, a line
        // break, then the time and date separated by a space.
        long messageTime = getIntent().getExtras().getLong("message_time");
        String talkerName = getIntent().getExtras().getString("talkerName");
        if (messageTime != 0) {
            String time = DateFormatter.formatTime(/* context= */ this, messageTime);
            String date = DateFormatter.formatDate(/* context= */ this, messageTime);

            String timeAndDate = String.format("%s \n%s %s", talkerName, time, date);
            titleView.setText(timeAndDate);
        } else {
            titleView.setText(talkerName);
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Order matters: release saves the old state, the reset then overwrites it with autoplay
        // and no position, and setIntent lets the next initializePlayer read the new path.
        releasePlayer();
        resetPlaybackState(true);
        setIntent(intent);
        updateTitle();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (playerView != null) {
            playerView.B();
        }

        // Releasing on pause means onResume finds player null and builds a fresh one.
        releasePlayer();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // An empty result, as from a cancelled request, leaves the activity as it is.
        if (grantResults.length > 0) {
            if (PermissionHelper.hasPermissions()) {
                initializePlayer();

            } else {
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Finishes the activity when checkPermissions(true) returns false, before any player is
        // built.
        if (!PermissionHelper.checkPermissions(true)) {
            finish();
            return;
        }

        // Only when onStart did not already build a player or onPause has released it.
        if (player == null) {
            if (initializePlayer()) {
                if (playerView != null) {
                    playerView.C();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveTrackSelectorParameters();
        // Passes player.j() as the autoPlay value while a player exists, and false otherwise.
        updatePlaybackState(player != null && player.j());
        outState.putParcelable(KEY_TRACK_SELECTOR_PARAMETERS, trackSelectionParameters);
        outState.putInt(KEY_WINDOW, windowIndex);
        outState.putLong(KEY_POSITION, playbackPosition);

        outState.putString("video_path", videoPath);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Unlike onResume, this always calls initializePlayer, which reuses an existing player but
        // gives it a new media source.
        if (initializePlayer()) {
            if (playerView != null) {
                playerView.C();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (playerView != null) {
            playerView.B();
        }

        releasePlayer();
    }


    public final void saveTrackSelectorParameters() {
        if (trackSelector != null) {
            // Copies the selector's current parameters into the field only while a selector
            // exists; after release the last saved value is kept.
            trackSelectionParameters = trackSelector.s();
        }
    }

    public final void updatePlaybackState(boolean autoPlay) {
        if (player != null) {
            this.autoPlay = autoPlay;
            windowIndex = player.y();
            // Clamps a negative position to 0 so that a restored seek never receives one, for
            // example -1 becomes 0.
            playbackPosition = Math.max(0, player.D());
        }
    }

    @Override
    public boolean G(Player player, boolean playWhenReady) {

        // Sets the keep-screen-on flag only when playWhenReady is true and the player is in
        // STATE_READY, and clears it otherwise; returns true only while a player exists.
        if (this.player != null) {
            this.player.B(playWhenReady);
            if (playWhenReady && this.player.getPlaybackState() == Player.STATE_READY) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            return true;
        }
        return false;
    }

    @Override
    public boolean x(Player player) {

        // Returns true after calling f() on the player, and false when no player exists.
        if (this.player != null) {
            this.player.f();

            return true;
        }

        return false;
    }

    /**
     * This override and every one after it in the class return false without touching the player.
     */
    @Override
    public boolean dispatchSetPlaybackParameters(Player player, PlaybackParameters playbackParameters) {
        return false;
    }

    @Override
    public boolean y(Player player) {
        return false;
    }

    @Override
    public boolean j(Player player) {
        return false;
    }

    @Override
    public boolean o(Player player) {

        return false;
    }

    @Override
    public boolean dispatchSetRepeatMode(Player player, int repeatMode) {
        return false;
    }

    @Override
    public boolean w(Player player, boolean shuffleModeEnabled) {
        return false;
    }

    @Override
    public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
        return false;
    }

    @Override
    public boolean D(Player player) {
        return false;
    }

    @Override
    public boolean E() {
        return false;
    }

    @Override
    public boolean l() {
        return false;
    }

    public class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerError(@NonNull ExoPlaybackException e) {
            // Only this error is handled: state is reset to autoplay with no position, and
            // initializePlayer gives the existing player a fresh media source without seeking.
            if (isBehindLiveWindow(e)) {
                resetPlaybackState(true);
                initializePlayer();
            }
        }

        // Keeps the screen on only while ready and playing.
        @Override
        public void v(int playbackState) {
            // STATE_READY sets the flag only when player is non-null and player.j() returns true;
            // the other three states clear it, and any other value leaves the flag unchanged.
            switch (playbackState) {
                case Player.STATE_READY:
                    if (player != null && player.j()) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    break;
                case Player.STATE_IDLE:
                case Player.STATE_BUFFERING:
                case Player.STATE_ENDED:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
            }
        }
    }

    /**
     * Lets initializePlayer and the error path create the same media source again from the stored
     * lambda.
     */
    public interface MediaSourceProvider {
        MediaSource createMediaSource();
    }


}
