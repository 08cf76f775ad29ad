package app.chat.sync;

import com.chat.android.conversation.events.CallEvent;
import com.chat.android.service.CallService;

import app.call3.CallState;
import app.model.CachedRecord;
import app.realm.callback.RealmCallback;
import eventbus.EventBus;

import io.realm.n0_2;

/**
 * The callee's phone rings (ringStarted): the own call record found by its client call id keeps
 * the server's call id, the call service is in its ringing state (23) and the call screen shows
 * ringing (CallEvent state 15). No record: the call has ended meanwhile, nothing changes.
 */
public final class RingCallback implements RealmCallback {
    public final TypedHandler callEvents;
    public final String callId;
    public final int clientCallId;
    public final int kind;

    public RingCallback(TypedHandler callEvents, String callId, int clientCallId, int kind) {
        this.callEvents = callEvents;
        this.callId = callId;
        this.clientCallId = clientCallId;
        this.kind = kind;
    }

    @Override
    public final void apply2(Object obj, n0_2 realm) {
        CachedRecord record = (CachedRecord) obj;
        if (record == null) {
            return;
        }
        realm.beginTransaction();
        record.setLabel(callId);
        realm.commitTransaction();
        CallService.setState(23);
        EventBus.getDefault().post(new CallEvent(15, CallState.phoneNumber, callId));
    }
}
