/*
 * Handles location attachments along the same lines as the other handlers. Its static pending map
 * and queue are shared by every instance. cancelUpload removes the uniqueId and enqueues a
 * background task tagged 5. onUploadSuccess records the id against the current call and then
 * removes matching queue entries.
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

public final class LocationAttachmentHandler extends AttachmentUploader {
    public static final HashMap pending = new HashMap();
    public static final Stack queue = new Stack();
    public okhttp3.Call call;

    public LocationAttachmentHandler(MessageCallback messageCallback) {
        this.label = MyApplication.getAppContext().getString(R.string.location_icon);
    }

    public static void popQueue() {
        Stack stack = queue;
        // Guards against the EmptyStackException that popping an empty stack would throw.
        if (stack.isEmpty()) {
            return;
        }
        AttachmentMessageModel attachmentMessageModel = (AttachmentMessageModel) stack.pop();
    }

    @Override // app.attachment4.AttachmentUploader
    public final void cancelUpload(AttachmentMessageModel attachmentMessageModel) {
        try {
            pending.remove(attachmentMessageModel.uniqueId);
            // A new FifthTaskQueue is created for each cancel; any exception is swallowed.
            new FifthTaskQueue().enqueue(new BackgroundTask(this, 5));
        } catch (Exception e) {
        }
    }

    @Override // app.attachment4.AttachmentUploader
    public final void onUploadSuccess(String id, n0_2 realm) {
        markPending(id, this.call);
        // Removes the queue entry whose uniqueId equals id; other entries stay.
        queue.removeIf(entry -> id.equals(((AttachmentMessageModel) entry).uniqueId));
    }
}
