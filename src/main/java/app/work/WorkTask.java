package app.work;

import app.chat.store.MessageStore;
import app.ddp.RequestState;
import app.history.ServiceScheduler;
import app.message.model.MessageModel;
import app.messages.target.MessageTarget;

/**
 * Work of a socket event on a background queue; kind tells which. Kind 6: a received message that
 * is not stored yet goes to the message hub (a repeat of a stored one is dropped). Kind 8: a
 * member's status changed, and the member's profile is fetched again.
 */
public final class WorkTask implements Runnable {
    public final Object target;
    public final Object payload;
    public final Object extra;
    public final int kind;

    public WorkTask(Object target, Object payload, Object extra, int kind) {
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 6) {
            MessageModel message = (MessageModel) payload;
            if (!((MessageStore) target).contains(message)) {
                ((MessageTarget) extra).dispatch(message);
            }
            return;
        }
        ((ServiceScheduler) target).refreshMember((String) payload, (RequestState) extra);
    }
}
