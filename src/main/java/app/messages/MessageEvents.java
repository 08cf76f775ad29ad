package app.messages;

import com.chat.android.MyApplication;

import org.json.JSONObject;

import app.chat.conversation.MessageSender;
import app.messages.target.MessageTarget;

/**
 * The socket's one-to-one message events: messages and unknown-user requests go to the app's
 * message hub (receiver).
 */
public final class MessageEvents {
    public MessageTarget receiver = MyApplication.getInstance().dispatcher;

    /**
     * denied {clientId}: the server refused an own message. The hub reports it as refused (code 2)
     * and drops the key kept for it; a payload without clientId is ignored.
     */
    public final void handleDenied(JSONObject event) {
        String clientId = event.optString("clientId", "");
        if (clientId.isEmpty() || !(receiver instanceof MessageSender)) {
            return;
        }
        ((MessageSender) receiver).reportError(clientId, 2);
    }
}
