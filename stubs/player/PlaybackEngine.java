// Stand-in for ExoPlayer 2's player implementation (ExoPlayerImpl), whose internals R8 merged into
// app classes under this name; ExoPlayer is not served by the registry and its playback needs
// native codecs. It holds what those classes reach: the skip-silence flag, the listener set, the
// playlist of media sources and its masking state, the audio attributes and the play-when-ready
// flag. It decodes nothing: prepare() takes the first item's duration from its file
// (MediaMetadataRetriever), reports ready (3), and while it plays the position follows the clock
// until the duration is reached and it reports ended (4).
package player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import app.source.MediaSourceBase;
import audio.SoundAttributes;
import commands.ViewCommand;
import messaging.MessageHandler;
import source.ShuffleOrdering;
import source.SourceFactory;

public class PlaybackEngine implements MediaPlayer2, PlayerCore {

    /** Whether silences are skipped. */
    public boolean enabledFlag;
    /** The discontinuity reason used when none is given. */
    public static int defaultMode;
    public final Listeners listeners = new Listeners();

    public final PlayerBuilder builder;
    public final Looper looper;
    /** The playlist: one media source per item. */
    public final ArrayList sourceHolders = new ArrayList();
    public ShuffleOrdering shuffleOrder = new ShuffleOrdering();
    /** The window a pending change points at; -1 when none. */
    public int maskingIndex = -1;
    public int pendingOperations;
    public PlaybackSnapshot playbackInfo = new PlaybackSnapshot(new TimelineData());
    public final InternalPlayer internalPlayer;
    public SoundAttributes audioAttributes = SoundAttributes.DEFAULT;

    private final Handler handler;
    private final Runnable endTask = this::onEnded;
    private boolean playWhenReady;
    private int state = 1;
    private long positionMs;
    private long startedAtMs = -1;
    private long durationMs;

    public PlaybackEngine() {
        this(null);
    }

    public PlaybackEngine(PlayerBuilder builder) {
        this.builder = builder;
        Looper current = Looper.myLooper();
        this.looper = builder != null ? builder.looper : current != null ? current : Looper.getMainLooper();
        this.handler = new Handler(looper);
        this.internalPlayer = new InternalPlayer(looper);
    }

    /** The player's internal side: the handler its playlist messages go to. */
    public static final class InternalPlayer {
        public final MessageHandler messageHandler;

        public InternalPlayer(Looper looper) {
            this.messageHandler = new MessageHandler(looper);
        }
    }

    /** The player's listeners; an event is applied to each of them. */
    public static final class Listeners {

        private final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();

        public final void add(Object listener) {
            listeners.add(listener);
        }

        public final void remove(Object listener) {
            listeners.remove(listener);
        }

        /** Tells every listener of event eventFlag (23: skip silence changed). */
        public final void sendEvent(int eventFlag, ViewCommand event) {
            for (Object listener : listeners) {
                event.applyTo(listener);
            }
        }

        /** Tells every playback listener of the new playback state. */
        public final void sendState(int state) {
            for (Object listener : listeners) {
                if (listener instanceof PlaybackListener) {
                    ((PlaybackListener) listener).onPlaybackStateChanged(state);
                }
            }
        }

        public final void clear() {
            listeners.clear();
        }
    }

    /** The player may only be used from the thread it was built on. */
    public final void checkThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public final void setSources(List sources, boolean resetPosition) {
        sourceHolders.clear();
        sourceHolders.addAll(sources);
        if (resetPosition) {
            positionMs = 0;
            maskingIndex = -1;
        }
        playbackInfo = new PlaybackSnapshot(new PlaylistTimeline(sourceHolders, shuffleOrder));
    }

    /** Inserts sources at index and returns the inserted ones. */
    public final ArrayList addHolders(int index, List sources) {
        sourceHolders.addAll(index, sources);
        return new ArrayList(sources);
    }

    public final int windowIndexOf(PlaybackSnapshot info) {
        return maskingIndex == -1 ? 0 : maskingIndex;
    }

    public final long positionOf(PlaybackSnapshot info) {
        return currentPosition();
    }

    /** Where playback goes on after the timeline changed: the same window and position. */
    public final Pair positionAfterChange(TimelineData oldTimeline, PlaylistTimeline timeline, int windowIndex, long positionMs) {
        return Pair.create(windowIndex, positionMs);
    }

    public final PlaybackSnapshot maskTimeline(PlaybackSnapshot info, PlaylistTimeline timeline, Pair position) {
        maskingIndex = (Integer) position.first;
        return new PlaybackSnapshot(timeline);
    }

    public final void updatePlaybackInfo(PlaybackSnapshot info, int timelineChangeReason, int ignored, boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs, int mediaItemTransitionReason, boolean seekProcessed) {
        playbackInfo = info;
        if (pendingOperations > 0) {
            pendingOperations--;
        }
    }

    public final void setAudioAttributes(SoundAttributes attributes, boolean handleAudioFocus) {
        audioAttributes = attributes;
    }

    public final void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = currentPosition();
        this.playWhenReady = playWhenReady;
        startedAtMs = isPlaying() ? SystemClock.elapsedRealtime() : -1;
        scheduleEnd();
    }

    public final void prepare() {
        if (state != 1) {
            return;
        }
        if (sourceHolders.isEmpty()) {
            setState(4);
            return;
        }
        durationMs = readDuration((MediaSourceBase) sourceHolders.get(0));
        positionMs = Math.min(positionMs, durationMs);
        setState(3);
        startedAtMs = isPlaying() ? SystemClock.elapsedRealtime() : -1;
        scheduleEnd();
    }

    public final void stop() {
        positionMs = currentPosition();
        startedAtMs = -1;
        handler.removeCallbacks(endTask);
        setState(1);
    }

    public final void release() {
        handler.removeCallbacks(endTask);
        startedAtMs = -1;
        state = 1;
        listeners.clear();
    }

    @Override
    public final boolean isPlaying() {
        return state == 3 && playWhenReady;
    }

    @Override
    public final void seekTo(int windowIndex, long positionMs) {
        maskingIndex = windowIndex;
        this.positionMs = Math.max(0, durationMs > 0 ? Math.min(positionMs, durationMs) : positionMs);
        startedAtMs = isPlaying() ? SystemClock.elapsedRealtime() : -1;
        scheduleEnd();
    }

    public final int playbackState() {
        return state;
    }

    public final int getPlaybackState() {
        return state;
    }

    public final long currentPosition() {
        if (startedAtMs < 0) {
            return positionMs;
        }
        return Math.min(durationMs, positionMs + SystemClock.elapsedRealtime() - startedAtMs);
    }

    public final long getCurrentPosition() {
        return currentPosition();
    }

    public final long duration() {
        return durationMs;
    }

    public final long getDuration() {
        return durationMs;
    }

    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            listeners.sendState(state);
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endTask);
        if (isPlaying()) {
            handler.postDelayed(endTask, Math.max(0, durationMs - currentPosition()));
        }
    }

    private void onEnded() {
        positionMs = durationMs;
        startedAtMs = -1;
        setState(4);
    }

    /** The item's duration in ms from its file; 0 when it can't be read. */
    private static long readDuration(MediaSourceBase source) {
        if (!(source instanceof SourceFactory.ItemSource)) {
            return 0;
        }
        SourceFactory.ItemSource itemSource = (SourceFactory.ItemSource) source;
        if (itemSource.item.uri == null || itemSource.context == null) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(itemSource.context, itemSource.item.uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
