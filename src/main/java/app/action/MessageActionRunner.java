/*
 * Runs one deferred action chosen by kind. Kind 0 smooth-scrolls a RecyclerView to position arg,
 * and kind 1 cancels the foreground-service notification whose id is arg. Kind 2 reports a
 * message's state to the server or the local store, and any other kind hands arg to an IntAction.
 * All three fields are fixed at construction and run only reads them, so an instance does the same
 * thing each time it runs. The runtime type of target must match kind, because each branch casts
 * it.
 */
package app.action;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import app.callback.CallEventCallback;
import app.call6.MediaHelper;
import app.chat.sync.TypedHandler;
import app.ddp.ClientHolder;
import app.dispatch.IntAction;
import app.message.model.MessageModel;
import attachment.AttachmentType;
import app.ui.click.CheckUpdateCallback;

import com.chat.android.messageModel.AttachmentMessageModel;


public final class MessageActionRunner implements Runnable {
    /**
     * Selects the branch taken in run; the RecyclerView constructor always sets 0.
     */
    public final int kind;
    public final int arg;
    public final Object target;

    /**
     * Takes its parameters as (target, arg, kind); the other constructor fixes kind at 0.
     */
    public MessageActionRunner(Object target, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 0:
                RecyclerView recyclerView = (RecyclerView) target;
                // Nothing happens while layout is suppressed or while there is no layout manager.
                if (!recyclerView.isLayoutSuppressed()) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        recyclerView.smoothScrollToPosition(arg);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((SystemForegroundService) target).cancelNotification(arg);
                return;
            case 2:
                MessageModel message = (MessageModel) target;
                boolean senderIsMe = message.senderIsMe;
                AttachmentType type = AttachmentType.CALL;
                AttachmentType unknownUser = AttachmentType.UNKNOWN_USER;

                if (senderIsMe) {
                    if (message.getMessageType() == unknownUser || message.getMessageType() == type) {
                        return;
                    }

                    if (arg == 3) {
                        // With crypto mode 1, code 3 calls the server method s with the server id
                        // and unique id and a CallEventCallback tagged 1; other modes go through
                        // sendVerifyGroupMessage(1, message).
                        if (message.cryptoModel.getMode() == 1) {
                            TypedHandler handler = new TypedHandler(9);
                            Object[] args = new Object[]{message.messageServerId, message.uniqueId};
                            ClientHolder.client.call("s", args, new CallEventCallback(handler, 1, message.messageServerId, 0));
                        } else {
                            MediaHelper.sendVerifyGroupMessage(1, message);
                        }
                    } else if (arg == 7) {
                        // Code 7 calls s in every crypto mode and tags the callback 2; arg values
                        // other than 3 and 7 do nothing.
                        TypedHandler handler = new TypedHandler(9);
                        Object[] args = new Object[]{message.messageServerId, message.uniqueId};
                        ClientHolder.client.call("s", args, new CallEventCallback(handler, 2, message.messageServerId, 0));
                    }
                } else {
                    // Attachment messages are checked first, so they never reach the unknown-user,
                    // call or crypto handling below; messages with a group use verifyAttachment,
                    // all others iGotThisFile, and neither passes a callback.
                    if (message instanceof AttachmentMessageModel) {
                        if (message.hasGroup()) {
                            Object[] args = new Object[]{message.messageServerId};
                            ClientHolder.client.call("verifyAttachment", args, null);
                        } else {
                            Object[] args = new Object[]{message.messageServerId};
                            ClientHolder.client.call("iGotThisFile", args, null);
                        }
                        return;
                    }

                    if (message.getMessageType() == unknownUser) {
                        TypedHandler handler = new TypedHandler(9);
                        // Unknown-user messages send the talker id rather than the server id.
                        Object[] args = new Object[]{message.talkerId, message.uniqueId};
                        ClientHolder.client.call("unknownOK", args, new CheckUpdateCallback(handler, 3));
                        return;
                    }

                    if (message.getMessageType() == type) {
                        return;
                    }

                    // Crypto mode 1 stores the server id and seen flag through saveMessageToDb;
                    // other modes send code 2 for an unseen message and 3 for a seen one.
                    if (message.cryptoModel.getMode() == 1) {
                        TypedHandler.saveMessageToDb(message.messageServerId, message.isSeen);
                    } else {
                        if (!message.isSeen) {
                            MediaHelper.sendVerifyGroupMessage(2, message);
                        } else {
                            MediaHelper.sendVerifyGroupMessage(3, message);
                        }
                    }
                }
                return;
            default:
                ((IntAction) target).perform(arg);
        }
    }

    /**
     * Shorthand for the scroll action: kind is fixed at 0 and target is the list to scroll.
     */
    public MessageActionRunner(int arg, RecyclerView target) {
        this.kind = 0;
        this.arg = arg;
        this.target = target;
    }
}
