package j;

import android.graphics.Bitmap;

import androidx.collection.LongSparseArray;

import com.chat.android.conversation.attachment.video.view.VideoTimelineView;

/**
 * A hand-off posted to the main thread: kind 13 gives a video's extracted frames to the timeline
 * view that asked for them.
 */
public final class TimelineFramesRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public TimelineFramesRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind == 13) {
            ((VideoTimelineView) target).setFrames((LongSparseArray<Bitmap>) value);
        }
    }
}
