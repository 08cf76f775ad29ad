/*
 * Handles file attachments for AttachmentUploader; unlike its sibling handlers, it keeps the
 * MessageCallback it is built with in owner. The static pending map and queue are shared by all
 * instances. cancelUpload removes the model's uniqueId from pending and enqueues a background
 * task. onUploadSuccess marks the id with the current call, then prunes the queue.
 */
package app.attachment4;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.FileMessageModel;

import io.realm.n0_2;

import java.util.HashMap;
import java.util.Stack;

import app.executor.FifthTaskQueue;

import app.message.MessageCallback;

import task.BackgroundTask;

public final class FileAttachmentHandler extends AttachmentUploader {
    public static final HashMap pending = new HashMap();
    public static final Stack queue = new Stack();
    public okhttp3.Call call;
    public final MessageCallback owner;

    public FileAttachmentHandler(MessageCallback messageCallback) {
        this.label = MyApplication.getAppContext().getString(R.string.file_icon);
        this.owner = messageCallback;
    }

    public static void popQueue() {
        Stack stack = queue;
        if (stack.isEmpty()) {
            return;
        }
        // The popped entry must be a FileMessageModel, or the cast throws ClassCastException.
        FileMessageModel attachmentMessageModel = (FileMessageModel) stack.pop();
    }

    @Override // app.attachment4.AttachmentUploader
    public final void cancelUpload(AttachmentMessageModel attachmentMessageModel) {
        try {
            pending.remove(attachmentMessageModel.uniqueId);
            // The task gets this handler and the value 3; any exception here is swallowed.
            new FifthTaskQueue().enqueue(new BackgroundTask(this, 3));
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
