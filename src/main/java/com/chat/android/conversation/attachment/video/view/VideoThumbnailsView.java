/*
 * Draws a row of video frames across the view's padded area, loading them in the background from
 * the input that was set last. onDraw works out how many slots fit and starts a ThumbnailLoadTask.
 * Each frame the task publishes is appended to the shared thumbnails list, which triggers a
 * redraw, and onDraw center-crops each bitmap to its slot. The thumbnails field also marks whether
 * a set of frames is still valid: setInput, a viewport change and detaching all set it to null and
 * cancel the task, so frames from an older task are dropped. When the task finishes, the duration
 * it captured goes to setDuration.
 */
package com.chat.android.conversation.attachment.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import c.d.a.o.o.i.i.u;
import c.d.a.o.v.h_2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.M)
public class VideoThumbnailsView extends View {
    public static class ThumbnailLoadTask extends AsyncTask<Void, Bitmap, Void> {
        /**
         * The task holds the view only through a weak reference, so it does not keep a detached
         * view reachable.
         */
        public final WeakReference<VideoThumbnailsView> viewRef;
        public final h_2 input;
        public final float frameHeight;
        public final int frameCount;
        public long duration;
        public ThumbnailLoadTask(@NonNull VideoThumbnailsView view, @NonNull h_2 input, float frameWidth, float frameHeight,
                                 int frameCount) {
            viewRef = new WeakReference<>(view);
            this.input = input;
            this.frameHeight = frameHeight;
            this.frameCount = frameCount;
        }

        @Override
        public Void doInBackground(Void... params) {
            // Passes input, frameCount and frameHeight to u.b along with a callback. The
            // callback's a publishes each frame unless the task is cancelled, and returns false
            // once it is. Its c stores the duration for onPostExecute.
            u.b(input, frameCount, (int) frameHeight, new u.a_2() {
                @Override
                public boolean a(int index, Bitmap frame) {
                    boolean shouldContinue = !isCancelled();
                    if (shouldContinue) {
                        publishProgress(frame);
                    }
                    return shouldContinue;
                }

                @Override
                public void b() {
                    // Not used.
                }

                @Override
                public void c(long durationUs) {
                    duration = durationUs;
                }
            });
            return null;
        }

        @Override
        public void onProgressUpdate(Bitmap... values) {
            // Frames published before cancellation can still arrive here, so they are discarded.
            if (isCancelled()) {
                return;
            }
            VideoThumbnailsView view = viewRef.get();
            List<Bitmap> thumbnails = view != null ? view.thumbnails : null; // might have been invalidated.
            if (thumbnails != null) {
                // Frames are appended in arrival order, so list index i is the slot onDraw draws
                // at position i.
                thumbnails.addAll(Arrays.asList(values));
                view.invalidate();
            }
        }

        @Override
        public void onPostExecute(Void aVoid) {
            VideoThumbnailsView view = viewRef.get();
            List<Bitmap> thumbnails = view != null ? view.thumbnails : null; // might have been invalidated.
            if (thumbnails != null) {
            }
            // AsyncTask does not call this for a cancelled task. Otherwise the duration reaches
            // the view whenever the view is still alive, even if thumbnails was cleared.
            if (view != null) {
                view.setDuration(duration);
                view.invalidate();
            }
        }
    }
    public interface DurationListener {
        void onDurationChanged(long duration);
    }
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF destRect = new RectF();
    public final Rect viewport = new Rect();
    public final Rect srcRect = new Rect();
    public AsyncTask<Void, Bitmap, Void> loadTask;
    /**
     * Null means there are no valid frames. onDraw starts a new load whenever it finds this null
     * and no task running.
     */
    public volatile ArrayList<Bitmap> thumbnails;
    public long duration = 0;
    public h_2 input;
    public DurationListener durationListener;
    public VideoThumbnailsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * The listener hears every reported duration, repeats included, but onDurationUpdate runs only
     * when the value changes. For example, reporting 5000000 twice notifies the listener twice and
     * onDurationUpdate once.
     */
    private void setDuration(long newDuration) {
        if (durationListener != null) {
            durationListener.onDurationChanged(newDuration);
        }
        if (duration != newDuration) {
            duration = newDuration;
            onDurationUpdate(duration);
        }
    }

    /**
     * An empty hook that setDuration calls after storing the new value.
     */
    public void onDurationUpdate(long duration) {
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        thumbnails = null; // Prevent asyncTask from updating invalidated thumbnails.
        if (loadTask != null) {
            loadTask.cancel(true); // Stop retriever.
            loadTask = null;
        }
        if (input != null) {
            try {
                // The IOException is swallowed, so detaching always completes.
                input.close(); // Resources needed by loadTask.
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn or loaded until setInput supplies an input.
        if (input == null) {
            return;
        }
        // srcRect temporarily holds the padded content area here; the loop below resets it for
        // each bitmap.
        srcRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (!viewport.equals(srcRect)) {
            // Viewport has changed, so thumbnails and any pending load needs refreshing.
            viewport.set(srcRect);
            thumbnails = null; // Prevent earlier asyncTask from updating new thumbnails.
            if (loadTask != null) {
                loadTask.cancel(true); // Stop retriever.
                loadTask = null;
            }
        }
        if (thumbnails == null) {
            // Start loading thumbnails.
            if (loadTask == null) {
                // Integer division gives the number of slots that are at least as wide as they are
                // tall. A 650 by 100 viewport gives 6 slots of about 108.3 px each.
                int frameCount = viewport.width() / viewport.height();
                float frameWidth = viewport.width() / (float) frameCount;
                float frameHeight = viewport.height();
                thumbnails = new ArrayList<>(frameCount);
                loadTask = new ThumbnailLoadTask(this, input, frameWidth, frameHeight, frameCount);
                loadTask.execute();
            }
            // Returns without drawing. Each frame the task delivers calls invalidate, which brings
            // control back here to draw the frames received so far.
            return;
        }
        int frameCount = viewport.width() / viewport.height();
        float frameWidth = viewport.width() / (float) frameCount;

        float frameHeight = viewport.height();
        destRect.top = viewport.top;
        destRect.bottom = viewport.bottom;
        // Draws only the frames received so far, with slot i starting at viewport.left + i *
        // frameWidth.
        for (int i = 0; i < thumbnails.size(); i++) {
            destRect.left = viewport.left + i * frameWidth;
            destRect.right = destRect.left + frameWidth;
            Bitmap thumbnail = thumbnails.get(i);
            if (thumbnail != null) {
                canvas.save();
                srcRect.set(0, 0, thumbnail.getWidth(), thumbnail.getHeight());
                // Compares aspect ratios by cross-multiplying, then center-crops the source to the
                // slot's ratio. For example, a 160 by 90 bitmap in a 100 by 100 slot is too wide:
                // toUseWidth is 90, and the source runs from x 35 to 125.
                if (srcRect.width() * frameHeight > srcRect.height() * frameWidth) {
                    // Too wide.
                    float toUseWidth = (srcRect.height() * frameWidth) / frameHeight;
                    srcRect.left = srcRect.centerX() - (int) (toUseWidth / 2);
                    srcRect.right = srcRect.left + (int) toUseWidth;
                } else {
                    // Too tall.
                    float toUseHeight = (srcRect.width() * frameHeight) / frameWidth;
                    srcRect.top = srcRect.centerY() - (int) (toUseHeight / 2);
                    srcRect.bottom = srcRect.top + (int) toUseHeight;
                }
                canvas.drawBitmap(thumbnail, srcRect, destRect, paint);
                canvas.restore();
            }
        }
    }
    public void setDurationListener(DurationListener listener) {
        durationListener = listener;
    }
    /**
     * Drops the old frames and cancels the old task. invalidate then lets onDraw start loading
     * from the new input.
     */
    public void setInput(@NonNull h_2 input) {
        this.input = input;
        thumbnails = null; // Prevent earlier asyncTask from updating new thumbnails.
        if (loadTask != null) {
            loadTask.cancel(true); // Stop retriever.
            loadTask = null;
        }
        invalidate();
    }
}
