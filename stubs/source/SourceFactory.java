// Stand-in for ExoPlayer 2's ProgressiveMediaSource.Factory, under the name the app's voice-note
// player uses: a media source for one media item. The stand-in engine decodes nothing, so the
// source only keeps its item and reports an empty timeline when prepared.
package source;

import app.source.MediaPeriod;
import app.source.MediaPeriodId;
import app.source.MediaSourceBase;
import data.TaskFactory;
import player.MediaItem;
import player.Timeline;
import upstream.Allocator;
import upstream.TransferListener;

public final class SourceFactory {

    public final TaskFactory dataSourceFactory;

    public SourceFactory(TaskFactory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public final MediaSourceBase create(MediaItem item) {
        return new ItemSource(item, dataSourceFactory.context);
    }

    /** The source of one media item. */
    public static final class ItemSource extends MediaSourceBase {

        public final MediaItem item;
        public final android.content.Context context;

        public ItemSource(MediaItem item, android.content.Context context) {
            this.item = item;
            this.context = context;
        }

        @Override
        public final MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
            return new MediaPeriod() { };
        }

        @Override
        public final MediaItem getMediaItem() {
            return item;
        }

        @Override
        public final void maybeThrowSourceInfoRefreshError() {
        }

        @Override
        public final void prepareSourceInternal(TransferListener mediaTransferListener) {
            refreshSourceInfo(new Timeline());
        }

        @Override
        public final void releasePeriod(MediaPeriod mediaPeriod) {
        }

        @Override
        public final void releaseSourceInternal() {
        }
    }
}
