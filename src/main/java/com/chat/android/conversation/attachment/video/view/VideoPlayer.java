package com.chat.android.conversation.attachment.video.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import app.video.trim.PlaybackCallback;
import app.video.trim.VideoPlayerListener;

/**
 * The video view of the trim editor and of the media preview: a player shown in a PlayerView.
 * The caller sets videoUri and window (whose keep-screen-on flag follows playback) before
 * initPlayer. A trim range, in microseconds, limits where play starts again; positions are in
 * milliseconds. Player states reach the PlaybackCallback through VideoPlayerListener.
 */
public class VideoPlayer extends FrameLayout {
    public final PlayerView playerView;
    public SimpleExoPlayer player;
    public Uri videoUri;
    public Window window;
    public PlaybackCallback playbackCallback;
    /** The last track set the player reported; VideoPlayerListener warns once per set. */
    public Tracks currentTracks;
    public long rangeStartUs;
    public long rangeEndUs = C.TIME_UNSET;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerView = new PlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds the player once, then gives it videoUri (tagged with the caller's name) and prepares it. */
    public final void initPlayer(String tag) {
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(new DefaultDataSourceFactory(getContext()));
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getContext(), new DefaultRenderersFactory(getContext()))
                    .setMediaSourceFactory(mediaSourceFactory)
                    .build();
            player.t(new VideoPlayerListener(this));
            player.setAudioAttributes(AudioAttributes.DEFAULT, true);
            playerView.setPlayer(player);
        }
        MediaItem.Builder item = new MediaItem.Builder();
        item.setUri(videoUri);
        item.r(tag);
        player.H0(mediaSourceFactory.createMediaSource(item.build()));
        player.f();
    }

    public final void initialize(String tag) {
        initPlayer(tag);
    }

    /** Replaces the player with a new one, as after a decoder failure. */
    public final void reinitialize(String tag) {
        release();
        initPlayer(tag);
    }

    public final void setPlayerCallback(PlaybackCallback playbackCallback) {
        this.playbackCallback = playbackCallback;
    }

    public final void play() {
        setPlaying(true);
    }

    public final void pause() {
        setPlaying(false);
    }

    public final void stop() {
        setPlaying(false);
    }

    /** Playing again from the end of the range starts over at the range's start. */
    public final void setPlaying(boolean playing) {
        if (player == null) {
            return;
        }
        if (playing && rangeEndUs != C.TIME_UNSET && player.Z() * 1000 >= rangeEndUs) {
            player.e0(rangeStartUs / 1000);
        }
        player.B(playing);
    }

    public final void setPlaybackPosition(long positionMs) {
        if (player != null) {
            player.e0(positionMs);
        }
    }

    /** Limits playback to [startUs, endUs] and moves to its start. */
    public final void setRange(long startUs, long endUs, boolean playing) {
        rangeStartUs = startUs;
        rangeEndUs = endUs;
        setPlaybackPosition(startUs / 1000);
        setPlaying(playing);
    }

    public final void playRange(long startUs, long endUs, boolean playing) {
        setRange(startUs, endUs, playing);
    }

    public final long getPlaybackPosition() {
        return player == null ? 0 : player.Z();
    }

    public final long getDuration() {
        return player == null ? C.TIME_UNSET : player.getDuration();
    }

    public final void release() {
        if (player != null) {
            player.R0();
            player = null;
            playerView.setPlayer(null);
        }
    }
}
