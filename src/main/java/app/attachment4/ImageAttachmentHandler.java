/*
 * Handles image attachments. The static pending map and queue are shared across instances.
 * cancelUpload forgets the model's uniqueId and enqueues a background task tagged 4.
 * onUploadSuccess marks the id with the current call, then prunes the queued entries.
 */
package app.attachment4;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.messageModel.AttachmentMessageModel;

import io.realm.n0_2;

import java.util.HashMap;
import java.util.Stack;

import app.executor.FifthTaskQueue;

import app.message.MessageCallback;

import task.BackgroundTask;

public final class ImageAttachmentHandler extends AttachmentUploader {
    public static final HashMap pending = new HashMap();
    public static final Stack queue = new Stack();
    public okhttp3.Call call;

    public ImageAttachmentHandler(MessageCallback messageCallback) {
        this.label = MyApplication.getAppContext().getString(R.string.image);
    }

    public static void popQueue() {
        Stack stack = queue;
        // Stack.pop on an empty stack throws EmptyStackException, hence this guard.
        if (stack.isEmpty()) {
            return;
        }
        AttachmentMessageModel attachmentMessageModel = (AttachmentMessageModel) stack.pop();
    }

    @Override // app.attachment4.AttachmentUploader
    public final void cancelUpload(AttachmentMessageModel attachmentMessageModel) {
        try {
            pending.remove(attachmentMessageModel.uniqueId);
            new FifthTaskQueue().enqueue(new BackgroundTask(this, 4));
        } catch (Exception e) {
        }
    }

    @Override // app.attachment4.AttachmentUploader
    public final void onUploadSuccess(String id, n0_2 realm) {
        // Removes the queue entry whose uniqueId equals id; other entries stay.
        markPending(id, this.call);
        // removeIf drops every entry with a matching uniqueId, not just one. An entry whose
        // uniqueId is null is kept, because id.equals(null) is false.
        queue.removeIf(entry -> id.equals(((AttachmentMessageModel) entry).uniqueId));
    }
}
