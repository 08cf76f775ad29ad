/*
 * On success, reads messageServerId from the JSON reply and queries that message in the background
 * with a BooleanFlagAction carrying the enabled flag; failures are ignored.
 */
package app.callback;

import app.chat.sync.ChatQueries;
import app.gallery2.BooleanFlagAction;

import b7.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageReadCallback implements ResultCallback {
    public final boolean enabled;

    public MessageReadCallback(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void onSuccess(String result, String id) {
        String getServerId;
        // A null reply does nothing, and so does one without messageServerId, because the
        // JSONException is swallowed.
        if (result != null) {
            try {
                getServerId = new JSONObject(result).getString("messageServerId");
                boolean enabled = this.enabled;
                ChatQueries.queryMessageOnBackground(getServerId, new BooleanFlagAction(1, enabled));
            } catch (JSONException ex) {
            }
        }
    }

    @Override
    public final void onFailure(String error, String reason, String details, String id) {
    }
}
