/*
 * Builds thumbnails for a ThumbnailStripView off the main thread. doInBackground opens the source,
 * picks the first video track, sizes a FrameSurface so the shorter side matches the strip height,
 * and runs decodeFrames. decodeFrames renders one frame per slot and reads each one back through
 * readFrame. Each bitmap then goes through publishFrames to onProgressUpdate, which appends it to
 * the view's list, and onPostExecute reports the duration or the failure.
 */
package app.video.trim;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.AsyncTask;
import android.os.SystemClock;

import android.view.View;
import com.chat.android.conversation.attachment.video.utils.FrameSurface;
import com.chat.android.conversation.attachment.video.view.TrimVideoView;
import com.chat.android.conversation.attachment.video.view.VideoRangeView;


import app.alrinix.ActionHandler;
import app.chat.task2.ResourceHandle;
import app.chat.task2.UriInputSource;
import app.sync3.ConversationMenuHandler;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public final class ThumbnailExtractTask extends AsyncTask {
    public final ResourceHandle source;

    public final float height;

    /**
     * Weak so a running task does not keep a detached view alive; each main-thread callback checks
     * it for null.
     */
    public final WeakReference owner;

    public final int frameCount;

    public long durationUs;

    /**
     * Cleared by any exception in doInBackground. It stays true when the source has no video
     * track, so an empty strip still counts as success.
     */
    public boolean succeeded = true;

    public ThumbnailExtractTask(ThumbnailStripView thumbnailStripView, ResourceHandle resourceHandle, float f, int i) {
        this.owner = new WeakReference(thumbnailStripView);
        this.source = resourceHandle;
        this.height = f;
        this.frameCount = i;
    }

    /**
     * Lets the static decodeFrames publish through a task instance; AsyncTask delivers each array
     * to onProgressUpdate on the main thread.
     */
    public static void publishFrames(ThumbnailExtractTask task, Object[] frames) {
        task.publishProgress(frames);
    }

    /**
     * Decodes frameCount frames spread evenly over the video (the first at its start) into the
     * surface, and hands each on as a width x height bitmap to the task that listener serves.
     * Stops early when the task is cancelled or the stream ends.
     */
    public static void decodeFrames(MediaExtractor extractor, MediaCodec codec, FrameSurface surface, int width, int height, long durationUs, int frameCount, ActionHandler listener) {
        ThumbnailExtractTask task = (ThumbnailExtractTask) listener.target;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean ended = false;
        for (int i = 0; i < frameCount && !ended && !task.isCancelled(); i++) {
            // Multiplying before dividing keeps precision: 10,000,000 us and 5 frames give targets
            // 0, 2,000,000, 4,000,000, 6,000,000 and 8,000,000.
            long targetUs = durationUs * i / frameCount;
            extractor.seekTo(targetUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            // Decoding restarts at the sync sample before the target, and the flush discards
            // buffers queued for the previous target.
            codec.flush();
            boolean inputDone = false;
            boolean shown = false;
            // Cancellation is only checked between frames, so a cancel takes effect after the
            // current frame's loop ends.
            while (!shown) {
                if (!inputDone) {
                    // Timeouts are in microseconds; a negative index means no input buffer is free
                    // yet, and the loop tries again.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        // A negative size means the extractor has no more samples, so an empty
                        // end-of-stream buffer is queued to let the decoder drain.
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out < 0) {
                    continue;
                }
                ended = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                shown = info.presentationTimeUs >= targetUs || ended;
                // Frames before the target are released without rendering. The first frame at or
                // past the target, or the end-of-stream buffer, is rendered to the surface when it
                // holds data.
                codec.releaseOutputBuffer(out, shown && info.size > 0);
                if (shown && info.size > 0) {
                    Bitmap frame = readFrame(surface, width, height);
                    if (frame != null) {
                        publishFrames(task, new Bitmap[]{frame});
                    }
                }
            }
        }
    }

    /** The frame last drawn into the surface, waiting up to half a second for it; null if none came. */
    public static Bitmap readFrame(FrameSurface surface, int width, int height) {
        Image image = null;
        for (int tries = 0; image == null && tries < 50; tries++) {
            image = surface.reader.acquireLatestImage();
            if (image == null) {
                SystemClock.sleep(10);
            }
        }
        if (image == null) {
            return null;
        }
        try {
            Image.Plane plane = image.getPlanes()[0];
            // Converts the row stride to pixels so padded rows copy intact: a 4352-byte stride at
            // 4 bytes per pixel gives 1088 columns, later cropped to a 1080 width.
            int rowWidth = plane.getRowStride() / plane.getPixelStride();
            Bitmap rows = Bitmap.createBitmap(rowWidth, height, Bitmap.Config.ARGB_8888);
            rows.copyPixelsFromBuffer(plane.getBuffer());
            return rowWidth == width ? rows : Bitmap.createBitmap(rows, 0, 0, width, height);
        } finally {
            // Closing in finally returns the image to its reader even when bitmap creation throws.
            image.close();
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        ResourceHandle source = this.source;
        int frameCount = this.frameCount;
        int height = (int) this.height;
        ActionHandler frameListener = new ActionHandler(this, 2);
        MediaExtractor extractor = null;
        // Each resource starts null so the finally block releases only what was created before a
        // failure.
        FrameSurface outputSize = null;
        MediaCodec codec = null;
        try {
            // Any other ResourceHandle type throws ClassCastException here, which marks the task
            // failed.
            UriInputSource uriInputSource = (UriInputSource) source;
            MediaExtractor mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(uriInputSource.context, uriInputSource.uri, null);
            extractor = mediaExtractor;
            MediaFormat trackFormat = null;
            int i = 0;
            // Takes the first track whose MIME type starts with video/; without one, nothing is
            // decoded and no frames are published.
            while (true) {
                if (i >= mediaExtractor.getTrackCount()) {
                    break;
                }
                MediaFormat format = mediaExtractor.getTrackFormat(i);
                if (format.getString("mime").startsWith("video/")) {
                    mediaExtractor.selectTrack(i);
                    trackFormat = mediaExtractor.getTrackFormat(i);
                    break;
                }
                i++;
            }
            if (trackFormat != null) {
                String mimeType = trackFormat.getString("mime");
                int rotation = trackFormat.containsKey("rotation-degrees") ? trackFormat.getInteger("rotation-degrees") : 0;
                int width = trackFormat.getInteger("width");
                int sourceHeight = trackFormat.getInteger("height");
                int dstW;
                int dstH;
                // The shorter side is scaled to the strip height
                if (width < sourceHeight) {
                    dstW = height;
                    dstH = (height * sourceHeight) / width;
                } else {
                    // For a 120-pixel strip, 1920x1080 gives 120 * 1920 / 1080 = 213 by 120, and
                    // 1080x1920 gives 120 by 213.
                    dstW = (height * width) / sourceHeight;
                    dstH = height;
                }
                // Rotations of 90 or 270 degrees swap the sides, so a 1920x1080 track rotated 90
                // renders at 120 by 213.
                if (rotation % 180 == 90) {
                    int tmp = dstW;
                    dstW = dstH;
                    dstH = tmp;
                }
                FrameSurface outputSize_ = new FrameSurface(dstW, dstH);
                outputSize = outputSize_;
                MediaCodec mediaCodec = MediaCodec.createDecoderByType(mimeType);
                codec = mediaCodec;
                mediaCodec.configure(trackFormat, outputSize.surface, null, 0);
                mediaCodec.start();
                long j = 0L;
                // Without a duration every target time is 0, so each slot gets a frame from the
                // start.
                if (trackFormat.containsKey("durationUs")) {
                    j = trackFormat.getLong("durationUs");
                }
                long duration = j;
                ThumbnailExtractTask frameExtractor = (ThumbnailExtractTask) frameListener.target;
                frameExtractor.durationUs = duration;
                decodeFrames(mediaExtractor, mediaCodec, outputSize_, dstW, dstH, duration, frameCount, frameListener);
            }
        }
        catch (Exception ex) {
            ThumbnailExtractTask task = (ThumbnailExtractTask) frameListener.target;
            task.succeeded = false;
        }
        finally {
            if (outputSize != null) {
                outputSize.release();
            }
            if (codec != null) {
                // stop throws IllegalStateException when the codec never started, for example
                // after a failed configure; ignoring it lets release still run.
                try {
                    codec.stop();
                }
                catch (IllegalStateException illegalStateException) {}
                codec.release();
            }
            if (extractor != null) {
                extractor.release();
            }
        }
        // The boxed result reaches onPostExecute, which AsyncTask skips in favor of onCancelled
        // once the task is cancelled.
        return succeeded;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Boolean bool = (Boolean) obj;
        ThumbnailStripView thumbnailStripView = (ThumbnailStripView) this.owner.get();
        if (thumbnailStripView != null) {
            if (bool.booleanValue()) {
                ThumbnailStripView.applyDuration(thumbnailStripView, this.durationUs);
                thumbnailStripView.invalidate();
            } else {
                TrimListener thumbnailExtractListener = thumbnailStripView.extractListener;
                if (thumbnailExtractListener != null) {
                    // The listener must be a ConversationMenuHandler whose target is a
                    // TrimVideoView, or this cast throws on the main thread.
                    ConversationMenuHandler handler = (ConversationMenuHandler)thumbnailExtractListener;
                    VideoRangeView videoRangeView = ((TrimVideoView) handler.target).rangeView;
                    // On failure the range selection is cleared and the range and loading views
                    // are hidden, but thumbnails are still reported as finished.
                    videoRangeView.selection = null;
                    videoRangeView.setVisibility(View.GONE);
                    TrimVideoView trimVideoView = (TrimVideoView) handler.target;
                    trimVideoView.loadingView.setVisibility(View.GONE);
                    trimVideoView.onThumbnailsLoaded();
                }
            }
        }
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        Bitmap[] bitmapArr = (Bitmap[]) objArr;
        // The view cancels the task whenever it resets its list, so this check keeps stale frames
        // out of a fresh list; a null list also drops them.
        if (!isCancelled()) {
            ThumbnailStripView thumbnailStripView = (ThumbnailStripView) this.owner.get();
            List list = null;
            if (thumbnailStripView != null) {
                list = thumbnailStripView.frames;
            }
            if (list != null) {
                list.addAll(Arrays.asList(bitmapArr));
                thumbnailStripView.invalidate();
            }
        }
    }
}
