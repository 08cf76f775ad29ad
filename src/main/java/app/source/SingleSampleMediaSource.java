/*
 * Builds a single-period media source around one subtitle file. The constructor turns a
 * SubtitleConfiguration into a MediaItem, a Format, a DataSpec for the subtitle URI and a fixed
 * SinglePeriodTimeline; prepareSourceInternal then keeps the transfer listener and publishes that
 * timeline straight away. Each createPeriod builds a SingleSampleMediaPeriod from these shared
 * pieces, and releasePeriod stops that period's loader.
 */
package app.source;

import android.net.Uri;

import app.call.CallNotifier;
import app.logging.Assertions;
import collect.ImmutableList;
import errorpolicy.LoadErrorHandlingPolicy;
import mediaitem.MediaItemBuilder;
import player.Format;
import player.FormatBuilder;
import player.MediaItem;
import player.SubtitleConfiguration;
import upstream.Allocator;
import upstream.Canceler;
import upstream.DataSourceFactory;
import upstream.DataSpec;
import upstream.Loader;
import upstream.TransferListener;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SingleSampleMediaSource extends MediaSourceBase {
    public final DataSourceFactory dataSourceFactory;
    public final long durationUs;
    public final DataSpec dataSpec;
    public final Format format;
    public final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    public final MediaItem mediaItem;
    public final boolean treatLoadErrorsAsEndOfStream;
    /**
     * Built once in the constructor and republished unchanged by each prepareSourceInternal call.
     */
    public final SinglePeriodTimeline timeline2;
    /**
     * Null until prepareSourceInternal runs, so periods created before then receive null.
     */
    public TransferListener transferListener;

    @Override // app.source.MediaSourceBase
    public void maybeThrowSourceInfoRefreshError() {
    }

    @Override // app.source.MediaSourceBase
    public void releaseSourceInternal() {
    }

    public SingleSampleMediaSource(String liveApi, SubtitleConfiguration subtitleConfig, DataSourceFactory dataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, boolean treatLoadErrorsAsEndOfStream, Object tag) {
        this.dataSourceFactory = dataSourceFactory;
        // Duration is left at the same unset sentinel passed to the timeline below.
        this.durationUs = -9223372036854775807L;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.treatLoadErrorsAsEndOfStream = treatLoadErrorsAsEndOfStream;
        MediaItemBuilder mediaItemBuilder = new MediaItemBuilder();
        // The item's own URI is empty; the subtitle URI is carried as the media id and in the
        // subtitle list.
        mediaItemBuilder.uri = Uri.EMPTY;
        mediaItemBuilder.mediaId = subtitleConfig.uri.toString();
        mediaItemBuilder.subtitleConfigurations = ImmutableList.copyOf(ImmutableList.of(subtitleConfig));
        mediaItemBuilder.tag = tag;
        this.mediaItem = mediaItemBuilder.build();
        FormatBuilder formatBuilder = new FormatBuilder();
        // Without a MIME type the format is marked text/x-unknown, and without an id it falls back
        // to the liveApi argument.
        formatBuilder.sampleMimeType = subtitleConfig.mimeType != null ? subtitleConfig.mimeType : "text/x-unknown";
        formatBuilder.language = subtitleConfig.language;
        formatBuilder.selectionFlags = subtitleConfig.selectionFlags;
        formatBuilder.roleFlags = subtitleConfig.roleFlags;
        formatBuilder.label = subtitleConfig.label;
        formatBuilder.id = subtitleConfig.id != null ? subtitleConfig.id : liveApi;
        this.format = new Format(formatBuilder);
        Map map = Collections.emptyMap();
        Uri uri = subtitleConfig.uri;
        // The subtitle URI must be present before the DataSpec is built from it.
        Assertions.checkNotNull(uri, "The uri must be set.");
        this.dataSpec = new DataSpec(uri, 0L, 1, null, map, 0L, -1L, null, 1, null);
        this.timeline2 = new SinglePeriodTimeline(-9223372036854775807L, true, false, this.mediaItem);
    }

    @Override // app.source.MediaSourceBase
    public MediaItem getMediaItem() {
        return this.mediaItem;
    }

    @Override // app.source.MediaSourceBase
    public void prepareSourceInternal(TransferListener mediaTransferListener) {
        this.transferListener = mediaTransferListener;
        refreshSourceInfo(this.timeline2);
    }

    @Override // app.source.MediaSourceBase
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        // The period's notifier is given the source's own listener list together with this
        // period's id.
        return new SingleSampleMediaPeriod(this.dataSpec, this.dataSourceFactory, this.transferListener, this.format, this.durationUs, this.loadErrorHandlingPolicy, new CallNotifier((CopyOnWriteArrayList) this.eventDispatcher.payload, 0, id), this.treatLoadErrorsAsEndOfStream);
    }

    @Override // app.source.MediaSourceBase
    public void releasePeriod(MediaPeriod mediaPeriod) {
        // Only periods made by createPeriod may be passed, since the cast assumes
        // SingleSampleMediaPeriod.
        Loader loader = ((SingleSampleMediaPeriod) mediaPeriod).loader;
        Canceler canceler = loader.currentTask;
        if (canceler != null) {
            // The current load task, if any, is canceled before the executor is shut down.
            canceler.cancel(true);
        }
        loader.executor.shutdown();
    }
}
