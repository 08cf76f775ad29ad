/*
 * Handles the server reply to a message flag request. Only a result of exactly "true" acts: it
 * dispatches the request id and queues a MarkReadStateTask for the message's server id, and
 * failures are ignored.
 */
package app.group2;

import app.call6.MediaHelper;
import app.chat.sync.CallTaskManager;
import app.chat.sync.MarkReadStateTask;
import app.executor.FourthTaskQueue;
import app.message.model.MessageModel;

import b7.ResultCallback;

public final class FlagCallback implements ResultCallback {
    public final MessageModel item;
    public final int action;

    public FlagCallback(int action, MessageModel item) {
        this.action = action;
        this.item = item;
    }

    @Override
    public final void onSuccess(String result, String requestId) {
        if (result != null && result.equals("true")) {
            MediaHelper.dispatchIdEvent(requestId);
            
            // The read flag is true only for action 3, and the action itself is also passed on to
            // the task.
            boolean read = false;
            if (this.action == 3) {
                read = true;
            }

            FourthTaskQueue queue = new FourthTaskQueue();
            queue.enqueue(
                            new MarkReadStateTask(new
                                    CallTaskManager(7), this.action,
                                    this.item.messageServerId, read));
        }
    }

    @Override
    public final void onFailure(String errorCode, String cause1, String cause2, String requestId) {

    }
}
