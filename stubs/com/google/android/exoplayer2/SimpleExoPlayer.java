// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// a player that decodes nothing. It keeps the media source, the play-when-ready flag and the
// position, and moves through the states (idle, ready once prepared with a source, idle again
// when released), telling its listeners.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    public final Context context;
    public final MediaSourceFactory mediaSourceFactory;
    public final DefaultTrackSelector trackSelector;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private int windowIndex;
    private long positionMs;
    private long durationMs = C.TIME_UNSET;
    private boolean released;

    SimpleExoPlayer(Builder builder) {
        this.context = builder.context;
        this.mediaSourceFactory = builder.mediaSourceFactory;
        this.trackSelector = builder.trackSelector;
    }

    /** Adds a listener. */
    public void t(EventListener listener) {
        listeners.add(listener);
    }

    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        this.audioAttributes = audioAttributes;
    }

    public AudioAttributes getAudioAttributes() {
        return audioAttributes;
    }

    /** Sets play when ready. */
    public void B(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Play when ready. */
    public boolean j() {
        return playWhenReady;
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    /** Sets the media source, starting at its item's start position. */
    public void H0(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        if (mediaSource != null && mediaSource.getMediaItem() != null) {
            positionMs = mediaSource.getMediaItem().startPositionMs;
        }
    }

    /** Prepares: ready once a media source is set. */
    public void f() {
        if (released) {
            throw new IllegalStateException("released");
        }
        durationMs = mediaSource == null ? C.TIME_UNSET : readDuration(mediaSource.getMediaItem());
        if (mediaSource != null) {
            for (EventListener listener : listeners) {
                listener.A(Tracks.EMPTY);
            }
        }
        setState(mediaSource == null ? STATE_IDLE : STATE_READY);
    }

    private long readDuration(MediaItem item) {
        if (item == null || item.uri == null) {
            return C.TIME_UNSET;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, item.uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? C.TIME_UNSET : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return C.TIME_UNSET;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Releases the player. */
    public void R0() {
        released = true;
        mediaSource = null;
        setState(STATE_IDLE);
        listeners.clear();
    }

    /** Pauses: playback waits until play when ready is set again. */
    public void d0() {
        playWhenReady = false;
    }

    /** Seeks to a position in the current window. */
    public void e0(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    /** Whether it plays: ready and play when ready. */
    public boolean G() {
        return state == STATE_READY && playWhenReady;
    }

    /** Current position in milliseconds. */
    public long Z() {
        return positionMs;
    }

    /** The duration that the media's metadata gives, or C.TIME_UNSET while it is unknown. */
    public long getDuration() {
        return durationMs;
    }

    /** Current window index. */
    public int y() {
        return windowIndex;
    }

    /** Current position in milliseconds. */
    public long D() {
        return positionMs;
    }

    public int getPlaybackState() {
        return state;
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            for (EventListener listener : listeners) {
                listener.v(newState);
            }
        }
    }

    public static final class Builder {
        final Context context;
        MediaSourceFactory mediaSourceFactory;
        DefaultTrackSelector trackSelector;

        public Builder(Context context, DefaultRenderersFactory renderersFactory) {
            this.context = context;
        }

        public Builder setMediaSourceFactory(MediaSourceFactory mediaSourceFactory) {
            this.mediaSourceFactory = mediaSourceFactory;
            return this;
        }

        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            this.trackSelector = trackSelector;
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(this);
        }
    }
}
