/*
 * Video variant of the mode 0 uploader. It keeps class-wide bookkeeping of uploading and pending
 * videos and holds the OkHttp Call that uploadAttachment creates.
 */
package app.attachment4;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.VideoMessageModel;

import io.realm.n0_2;

import java.util.HashMap;
import java.util.Stack;

import app.message.MessageCallback;
import app.executor.FifthTaskQueue;
import okhttp3.Call;
import task.BackgroundTask;

public final class VideoUploader extends AttachmentUploader {
    /**
     * Static, so all instances share this map and the stack below.
     */
    public static final HashMap uploadingById = new HashMap<>();
    public static final Stack<VideoMessageModel> pendingVideos = new Stack<>();
    public Call task;

    /**
     * The implicit super call runs the mode 0 constructor, so pendingIds and processor are ready
     * before the label is set.
     */
    public VideoUploader(MessageCallback messageCallback) {
        label = MyApplication.getInstance().getString(R.string.video_icon);
    }

    public static void dequeueVideo() {
        Stack<VideoMessageModel> stack = pendingVideos;
        if (stack.isEmpty()) {
            return;
        }
        VideoMessageModel model = stack.pop();
    }

    @Override
    public final void onUploadSuccess(String str, n0_2 realm) {
        // Marks the id pending along with the current call, then removes every queued video with
        // the same uniqueId.
        markPending(str, this.task);
        pendingVideos.removeIf(model -> str.equals(model.uniqueId));
    }

    @Override
    public final void cancelUpload(AttachmentMessageModel videoMessageModel) {
        try {
            // Any exception, from the removal or from enqueueing BackgroundTask on a
            // FifthTaskQueue, is swallowed.
            uploadingById.remove(videoMessageModel.uniqueId);
            new FifthTaskQueue().enqueue(new BackgroundTask(this, 6));
        } catch (Exception e) {
        }
    }
}
