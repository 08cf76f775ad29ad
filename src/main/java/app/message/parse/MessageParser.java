package app.message.parse;

import app.message.model.MessageModel;
import app.model2.Message2;

import com.chat.android.exceptions.JsonValueException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns either wire JSON or a stored Message2 into a MessageModel; fromRecord may return null for
 * some kinds.
 */
public interface MessageParser {
     MessageModel fromJson(JSONObject json)
            throws JsonValueException, JSONException;

    MessageModel fromRecord(Message2 message);

    /** A message pushed over the socket: MessageParsers.parseMessage under the name the socket events use. */
    public static MessageModel parse(JSONObject json, String sourceId) {
        return MessageParsers.parseMessage(json, sourceId);
    }
}
