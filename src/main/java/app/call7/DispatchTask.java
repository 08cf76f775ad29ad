/*
 * Sends one outgoing message through the shared DDP client and picks the remote method from myType
 * and the message's group id. Type 0 with a non-empty groupServerId calls "sendGroupMessage" with
 * the group id, unique id and text, answered by a MessageCallback. Type 0 without a group id calls
 * "iem" with the row arguments built by TypedHandler.toRowArgs, answered by a GroupCallback. Any
 * other type calls "sendUnknown", answered by an ApiCallback. prepare and finish do nothing, so
 * all the work happens in process.
 */
package app.call7;

import app.chat.sync.TypedHandler;

import app.chat.conversation.MessageSender;

import app.attachment3.MessageHandler;

import app.message.model.MessageModel;
import app.message.model.TextMessageModel;
import app.message.model.UnknownUserMessageModel;

import app.ddp.ClientHolder;
import app.ddp.DdpClient;

import app.chat.crypto.MessageCallback;

import app.group2.GroupCallback;

import app.ui.click.ApiCallback;

public final class DispatchTask implements MessageHandler {
    /**
     * With 0 the message must be a TextMessageModel; any other value needs an
     * UnknownUserMessageModel, otherwise the cast in process throws ClassCastException.
     */
    public final int myType;

    public DispatchTask(int type) {
        this.myType = type;
    }

    @Override
    public final void prepare(MessageModel messageModel) {

    }

    @Override
    public final void process(MessageModel messageModel, MessageSender sender) {
        if (myType == 0) {
            TextMessageModel textModel = (TextMessageModel) messageModel;
            String groupServerId = messageModel.groupServerId;
            // A null group id and an empty one both take the direct "iem" path.
            if (groupServerId != null && !groupServerId.isEmpty()) {
                TextMessageModel typed = (TextMessageModel) messageModel;
                String[] supportedVersions = DdpClient.SUPPORTED_VERSIONS;
                // The arguments go in the fixed order group id, unique id, text, and mode 2 is
                // handed to the MessageCallback.
                ClientHolder.client.call("sendGroupMessage", new Object[]{typed.groupServerId, typed.uniqueId, typed.text},
                        new MessageCallback(typed, sender, 2));
            } else {
                TypedHandler typedHandler = new TypedHandler(9);
                // The row arguments come from the model plus its text; the TypedHandler built just
                // above goes to the callback, not into the arguments.
                Object[] typesHolder = TypedHandler.toRowArgs(textModel, textModel.text);
                final String[] myHandlers = DdpClient.SUPPORTED_VERSIONS;
                ClientHolder.client.call("iem", typesHolder, new GroupCallback(typedHandler, textModel, sender, textModel));
            }
        } else {
            final UnknownUserMessageModel unknownModel = (UnknownUserMessageModel) messageModel;
            TypedHandler typedHandler = new TypedHandler(9);
            // Unknown-user messages are packed the same way as direct text messages; only the
            // remote method name and the callback, an ApiCallback with mode 4, differ.
            Object[] sendTypes = TypedHandler.toRowArgs(unknownModel, unknownModel.text);
            String[] versions = DdpClient.SUPPORTED_VERSIONS;
            ClientHolder.client.call("sendUnknown", sendTypes, new ApiCallback(typedHandler, sender, unknownModel, 4));
        }
    }

    @Override
    public final void finish() {
    }
}
