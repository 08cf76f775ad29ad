package com.chat.android.conversation.attachment.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.collection.LongSparseArray;

import com.chat.android.conversation.attachment.video.utils.TaskExecutor;

import app.video.trim.FrameExtractTask;

/**
 * A strip of square frames taken evenly across a video, as high as the view. The frames are
 * taken in the background once the video and the view's size are known.
 */
public class VideoTimelineView extends View {

    public Uri videoUri;
    /** The side of each frame: the view's height. */
    public int frameSize;
    public LongSparseArray<Bitmap> frames;
    public FrameExtractTask extractTask;

    public VideoTimelineView(Context context) {
        super(context);
    }

    public VideoTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideo(Uri videoUri) {
        this.videoUri = videoUri;
        frames = null;
        extractFrames();
    }

    /** Shows the taken frames, keyed by their place in the strip. */
    public void setFrames(LongSparseArray<Bitmap> frames) {
        this.frames = frames;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width != oldWidth || height != oldHeight) {
            frames = null;
            extractFrames();
        }
    }

    private void extractFrames() {
        frameSize = getHeight();
        if (videoUri == null || getWidth() == 0 || frameSize == 0) {
            return;
        }
        extractTask = new FrameExtractTask(this, getWidth());
        TaskExecutor.schedule(extractTask);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LongSparseArray<Bitmap> shown = frames;
        if (shown == null) {
            return;
        }
        for (int i = 0; i < shown.size(); i++) {
            Bitmap frame = shown.valueAt(i);
            if (frame != null) {
                canvas.drawBitmap(frame, shown.keyAt(i) * (float) frameSize, 0f, null);
            }
        }
    }
}
