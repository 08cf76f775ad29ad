/*
 * Handles a server reply for a message or call, choosing by kind. Kinds 0 and 1 read the returned
 * _id and queue a DeferredMessageUpdate with callId. Kind 2 either tells CallService that the
 * remote side is not supported, or looks the call up through ChatQueries using the returned callId
 * and callTime. Other kinds queue a MarkReadStateTask when the reply is "true".
 */
package app.callback;

import android.content.Context;
import android.content.Intent;

import com.chat.android.service.CallService;

import app.call4.CallServiceIntents;
import app.call6.MediaHelper;
import app.chat.sync.ChatQueries;
import app.chat.sync.DeferredMessageUpdate;
import app.chat.sync.FactoryAction;
import app.chat.sync.MarkReadStateTask;
import app.chat.sync.CallTaskManager;
import app.chat.sync.WorkItem;
import app.executor.FourthTaskQueue;
import app.message.model.MessageModel;

import b7.ResultCallback;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallEventCallback implements ResultCallback {
    /**
     * Kind 2 uses this as the fallback for clientCallId, and the default kind passes it to
     * MarkReadStateTask and compares it with 3.
     */
    public final int callId;
    public final int kind;
    public final Object target;
    /**
     * A friend id String for kind 2, a message id String for kind 0 failures and for the default
     * kind, and a MessageModel for kind 1 failures; any other type throws ClassCastException at
     * the cast.
     */
    public final Serializable payload;

    public CallEventCallback(Object target, int callId, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.callId = callId;
        this.payload = payload;
    }

    @Override
    public final void onSuccess(String result, String id) {
        String sub;
        int kind = this.kind;
        Serializable payload = this.payload;
        int callId = this.callId;
        switch (kind) {
            case 0:
                if (result != null) {
                    try {
                        sub = new JSONObject(result).getString("_id");
                        // A null reply queues nothing, and so does one without a string _id,
                        // because the JSONException is swallowed.
                        new FourthTaskQueue().enqueue(new DeferredMessageUpdate(new CallTaskManager(7), callId, sub));
                    } catch (JSONException ex) {
                    }
                }
                break;
            case 1:
                if (result != null) {
                    try {
                        sub = new JSONObject(result).getString("_id");
                        new FourthTaskQueue().enqueue(new DeferredMessageUpdate(new CallTaskManager(7), callId, sub));
                    } catch (JSONException ex) {
                    }
                }
                break;
            case 2:
                JSONObject jSONObject;
                try {
                    jSONObject = new JSONObject(result);
                    // Example: a reply with "clientCallId": 5 replaces callId with 5; without that
                    // key the constructor's callId is kept.
                    int intRead = callId;
                    if (jSONObject.has("clientCallId")) {
                        intRead = jSONObject.getInt("clientCallId");
                    }
                    // The mere presence of ns, whatever its value, sends REMOTE_NOT_SUPPORTED to
                    // CallService and skips the callId and callTime lookup.
                    if (jSONObject.has("ns")) {
                        CallServiceIntents intents = new CallServiceIntents();
                        String friendId = (String) payload;
                        Context context;
                        Intent intent = new Intent(context = intents.context, CallService.class);
                        intent.setAction("REMOTE_NOT_SUPPORTED");
                        intent.putExtra("friendId", friendId);
                        intent.putExtra("remoteCallId", intRead);
                        context.startService(intent);
                        break;
                    }
                    sub = jSONObject.getString("callId");
                    long createdAt = jSONObject.getLong("callTime");
                    String str = (String)payload;
                    new ChatQueries(4).query(intRead, new WorkItem(this, sub, createdAt, str));
                } catch (Exception ex) {
                    // Any failure in this case, such as a missing callId or callTime or a payload
                    // that is not a String, ends the case silently.
                    break;
                }
                break;
            default:
                if (result != null) {
                    // Only the exact string "true" triggers the event and the read-state task; the
                    // task's last argument is true only when callId equals 3.
                    int mode = result.equals("true") ? 1 : 0;
                    if (mode != 0) {
                        MediaHelper.dispatchIdEvent(id);
                        new FourthTaskQueue().enqueue(new MarkReadStateTask(new CallTaskManager(7), callId, (String)payload, callId == 3));
                    }
                }
                break;
        }
    }

    @Override
    public final void onFailure(String error, String reason, String details, String id) {
        int kind = this.kind;
        Serializable payload = this.payload;
        switch (kind) {
            case 0:
                // Only error code 413 is handled; other codes, and every failure of kind 2 and up,
                // do nothing. A null error throws NullPointerException here.
                if (error.equals("413")) {
                    CallTaskManager factory = new CallTaskManager(7);
                    String messageId = (String) payload;
                    ChatQueries queries = (ChatQueries) factory.queries;
                    FactoryAction action = new FactoryAction(factory, 6, 5);
                    queries.getClass();
                    ChatQueries.queryMessageOnBackground(messageId, action);
                }
                break;
            case 1:
                if (error.equals("413")) {
                    CallTaskManager factory = new CallTaskManager(7);
                    String messageId = ((MessageModel) payload).messageServerId;
                    ChatQueries queries = (ChatQueries) factory.queries;
                    FactoryAction action = new FactoryAction(factory, 6, 5);
                    queries.getClass();
                    ChatQueries.queryMessageOnBackground(messageId, action);
                }
                break;
            default:
                break;
        }
    }
}
