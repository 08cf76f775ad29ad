/*
 * Handles voice-message attachments for AttachmentUploader. The static pending map and queue are
 * shared by every instance. cancelUpload drops the model's uniqueId from pending and queues a
 * background task. onUploadSuccess marks the id with the current call, then prunes matching
 * entries from the queue.
 */
package app.attachment4;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.AudioMessageModel;

import io.realm.n0_2;

import java.util.HashMap;
import java.util.Stack;

import app.executor.FifthTaskQueue;

import app.message.MessageCallback;

import task.BackgroundTask;

public final class AudioAttachmentHandler extends AttachmentUploader {
    public static final HashMap pending = new HashMap();
    public static final Stack queue = new Stack();
    public okhttp3.Call call;

    public AudioAttachmentHandler(MessageCallback messageCallback) {
        this.label = MyApplication.getAppContext().getString(R.string.voice_icon);
    }

    public static void popQueue() {
        Stack stack = queue;
        // Popping an empty Stack throws EmptyStackException, so this check turns an empty queue
        // into a no-op.
        if (stack.isEmpty()) {
            return;
        }
        AudioMessageModel attachmentMessageModel = (AudioMessageModel) stack.pop();
    }

    @Override // app.attachment4.AttachmentUploader
    public final void cancelUpload(AttachmentMessageModel attachmentMessageModel) {
        try {
            // Any exception from the removal or the enqueueing is swallowed, so a cancel never
            // reports failure to its caller.
            pending.remove(attachmentMessageModel.uniqueId);
            new FifthTaskQueue().enqueue(new BackgroundTask(this, 1));
        } catch (Exception e) {
        }
    }

    @Override // app.attachment4.AttachmentUploader
    public final void onUploadSuccess(String id, n0_2 realm) {
        // Removes the queue entry whose uniqueId equals id; other entries stay.
        markPending(id, this.call);
        queue.removeIf(entry -> id.equals(((AttachmentMessageModel) entry).uniqueId));
    }
}
