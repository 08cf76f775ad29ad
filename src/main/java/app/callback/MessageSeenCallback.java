/*
 * Handles the reply to marking the messages between firstId and lastId of a chat as seen. A "true"
 * reply queues a GroupMessageQueryTask for the same range and dispatches the id event, and any
 * other reply does nothing. A failure dispatches a setMessageSeenBetween event whose arguments are
 * rebuilt as a quoted string array.
 */
package app.callback;

import app.call6.MediaHelper;
import app.chat.sync.GroupMessageQueryTask;
import app.chat.sync.CallTaskManager;
import app.chat.sync.TypedHandler;
import app.dispatch.RealmQueryHelper;
import app.executor.FourthTaskQueue;

import b7.ResultCallback;

public final class MessageSeenCallback implements ResultCallback {
    public final String chatId;
    public final TypedHandler dataSource;
    public final long firstId;
    public final long lastId;

    public MessageSeenCallback(TypedHandler typedHandler, long firstId, long lastId, String chatId) {
        this.dataSource = typedHandler;
        this.firstId = firstId;
        this.lastId = lastId;
        this.chatId = chatId;
    }

    @Override
    public final void onSuccess(String result, String id) {
        if (result.equals("true")) {
            new FourthTaskQueue().enqueue(new GroupMessageQueryTask(new CallTaskManager(7), this.firstId, this.lastId, this.chatId));
            MediaHelper.dispatchIdEvent(id);
        }
    }

    @Override
    public final void onFailure(String error, String reason, String details, String id) {
        TypedHandler dataSource = this.dataSource;
        ((MediaHelper) dataSource.target)
                .getClass();
        // Example: with firstId 10 and lastId 20 the builder holds ["10", "20", " before build
        // receives chatId and the closing "].
        StringBuilder sb = new StringBuilder("[\"");
        sb.append(this.firstId);
        sb.append("\", \"");
        sb.append(this.lastId);
        sb.append("\", \"");
        String chatId = this.chatId;
        MediaHelper.dispatchEvent(id, "setMessageSeenBetween", RealmQueryHelper.build(sb, chatId, "\"]"), chatId);
    }
}
