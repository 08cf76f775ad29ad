/*
 * A background task that samples evenly spaced frames from a timeline view's video and scales each
 * one to a square tile. doWork reads the view's videoUri and frameSize, fills an index-to-bitmap
 * map and posts it on the app's main handler. Any failure goes to the default uncaught exception
 * handler instead, and then nothing is posted.
 */
package app.video.trim;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.chat.android.conversation.attachment.video.utils.ScheduledTask;
import com.chat.android.util.AppUtil;
import com.chat.android.conversation.attachment.video.view.VideoTimelineView;

public final class FrameExtractTask extends ScheduledTask {
    public final VideoTimelineView view;

    public final int frameWidth;

    public FrameExtractTask(VideoTimelineView videoTimelineView, int frameWidth) {
        this.view = videoTimelineView;
        this.frameWidth = frameWidth;
    }

    @Override
    public final void doWork() {
        try {
            androidx.collection.LongSparseArray frames = new androidx.collection.LongSparseArray();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(this.view.getContext(), this.view.videoUri);
                // The parsed value is multiplied by 1000 into the microseconds getFrameAtTime
                // takes. A missing or non-numeric value throws and is reported below.
                long duration = Integer.parseInt(retriever.extractMetadata(9)) * 1000L;
                int frameHeight = this.view.frameSize;
                // One tile per frame height of width, rounded up: a 1000 width with 120-pixel
                // tiles gives ceil(8.33) = 9 tiles, spaced duration / 9 apart.
                int frameCount = (int) Math.ceil(frameWidth / (float) frameHeight);
                long interval = duration / frameCount;
                int i = 0;
                Bitmap bitmap;
                while (i < frameCount) {
                    long index = i;
                    bitmap = retriever.getFrameAtTime(index * interval, 2);
                    try {
                        // If scaling throws, the unscaled frame (possibly null) is stored under
                        // its index instead.
                        bitmap = Bitmap.createScaledBitmap(bitmap, frameHeight, frameHeight, false);
                    } catch (Exception ignored) {
                    }
                    frames.put(index, bitmap);
                    i++;
                }
            } finally {
                retriever.release();
            }
            VideoTimelineView videoTimelineView = this.view;
            j.TimelineFramesRunnable showFrames = new j.TimelineFramesRunnable(13, videoTimelineView, frames);
            AppUtil.mainHandler.postDelayed(showFrames, 0);
        } catch (Exception e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
