/*
 * An abstract view that draws a video's thumbnails side by side, one slot per strip height of
 * width. When there is a source but no frame list, onDraw starts a ThumbnailExtractTask, then
 * paints whatever bitmaps the task has appended so far. setInput, a change of content bounds and
 * detaching each cancel the task and clear the list, so the next draw starts over. The task's
 * duration reaches subclasses through onDurationChanged.
 */
package app.video.trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.chat.android.conversation.attachment.video.view.TrimVideoView;

import app.chat.task2.ResourceHandle;
import app.sync3.ConversationMenuHandler;

import java.util.ArrayList;

public abstract class ThumbnailStripView extends View {

    public final Paint framePaint;
    public TrimListener extractListener;
    public final RectF dstRect;
    /**
     * Null means no extraction exists for the current source and bounds; the task appends to it
     * from the main thread.
     */
    public volatile ArrayList frames;
    /**
     * The content bounds the current frames were built for, compared with bitmapRect on each draw.
     */
    public final Rect srcRect;
    /**
     * A scratch rectangle that holds the content bounds first and then each bitmap's crop region.
     */
    public final Rect bitmapRect;
    public ResourceHandle source; 
    public ThumbnailExtractTask extractTask;
    public long duration;

    public ThumbnailStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.framePaint = new Paint(1);
        this.dstRect = new RectF();
        this.srcRect = new Rect();
        this.bitmapRect = new Rect();
        this.duration = 0;
    }

    public static void applyDuration(ThumbnailStripView view, long duration) {
        view.setDuration(duration);
    }

    /**
     * The listener is told loading finished on every call, but onDurationChanged fires only on a
     * change; since duration starts at 0, a 0 duration never fires it.
     */
    private void setDuration(long duration) {
        TrimListener listener = this.extractListener;
        if (listener != null) {
            // Assumes the listener is a ConversationMenuHandler targeting a TrimVideoView; other
            // types throw ClassCastException.
            TrimVideoView trimView = (TrimVideoView) ((ConversationMenuHandler) listener).target;
            trimView.loadingView.setVisibility(View.GONE);
            trimView.onThumbnailsLoaded();
        }
        if (this.duration != duration) {
            this.duration = duration;
            onDurationChanged(duration);
        }
    }

    public long getDuration() {
        return this.duration;
    }

    public abstract void onDurationChanged(long duration);


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the list before cancelling drops late frames, and a draw after reattaching
        // starts a new task for the same source.
        this.frames = null;
        ThumbnailExtractTask task = this.extractTask;
        if (task != null) {
            task.cancel(true);
            this.extractTask = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.source == null) {
            return;
        }
        this.bitmapRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Content bounds changed: drop the frames and restart extraction
        if (!this.srcRect.equals(this.bitmapRect)) {
            this.srcRect.set(this.bitmapRect);
            this.frames = null;
            ThumbnailExtractTask task = this.extractTask;
            if (task != null) {
                task.cancel(true);
                this.extractTask = null;
            }
        }
        if (this.frames == null) {
            if (this.extractTask == null) {
                // Whole slots only: 1000 by 120 gives 8 slots, and a zero height throws
                // ArithmeticException.
                int frameCount = this.srcRect.width() / this.srcRect.height();
                this.srcRect.width();
                float height = this.srcRect.height();
                this.frames = new ArrayList(frameCount);
                ThumbnailExtractTask task = new ThumbnailExtractTask(this, this.source, height, frameCount);
                this.extractTask = task;
                task.execute(new Void[0]);
            }
        } else {
            int frameCount = this.srcRect.width() / this.srcRect.height();
            // Slots share the width exactly: 1000 / 8 = 125 pixels each, placed left to right from
            // the content's left edge.
            float frameWidth = (float) this.srcRect.width() / frameCount;
            float frameHeight = (float) this.srcRect.height();
            this.dstRect.top = (float) this.srcRect.top;
            this.dstRect.bottom = (float) this.srcRect.bottom;
            // Only frames that have arrived are drawn, so the strip fills in as the task
            // publishes.
            for (int i = 0; i < this.frames.size(); i++) {
                this.dstRect.left = (((float) i) * frameWidth) + ((float) this.srcRect.left);
                this.dstRect.right = this.dstRect.left + frameWidth;
                Bitmap bitmap = (Bitmap) this.frames.get(i);
                if (bitmap != null) {
                    canvas.save();
                    this.bitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    // Center-crop the bitmap to the frame's aspect ratio
                    if (((float) this.bitmapRect.width()) * frameHeight > ((float) this.bitmapRect.height()) * frameWidth) {
                        // For example, a 213x120 bitmap in a 125x120 slot keeps 120 * 125 / 120 =
                        // 125 columns, from 106 - 62 = 44 to 169.
                        float scaledFrameWidth = (((float) this.bitmapRect.height()) * frameWidth) / frameHeight;
                        this.bitmapRect.left = this.bitmapRect.centerX() - (int) (scaledFrameWidth / 2.0F);
                        this.bitmapRect.right = this.bitmapRect.left + ((int) scaledFrameWidth);
                    } else {
                        float scaledFrameHeight = (((float) this.bitmapRect.width()) * frameHeight) / frameWidth;
                        this.bitmapRect.top = this.bitmapRect.centerY() - (int) (scaledFrameHeight / 2.0F);
                        this.bitmapRect.bottom = this.bitmapRect.top + ((int) scaledFrameHeight);
                    }
                    canvas.drawBitmap(bitmap, this.bitmapRect, this.dstRect, this.framePaint);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * The listener must be a ConversationMenuHandler, since both setDuration and the task's
     * failure path cast it.
     */
    public void setExtractThumbnailListener(TrimListener listener) {
        this.extractListener = listener;
    }

    public void setInput(ResourceHandle source) {
        this.source = source;
        this.frames = null;
        ThumbnailExtractTask task = this.extractTask;
        if (task != null) {
            task.cancel(true);
            this.extractTask = null;
        }
        // Invalidating lets onDraw start a fresh task for the new source; a null source draws
        // nothing.
        invalidate();
    }
}
