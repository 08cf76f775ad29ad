/*
 * Bundles several one-method callbacks into one class, where target, owner and requestCode mean
 * different things for each callback. onResult branches on kind: 4 drives a player sink and any
 * other value drives a receiver. produce schedules a request, onEnabledChanged opens the location
 * picker, apply2 finishes an outgoing call record and may start the call service, and k updates an
 * attachment type. Each method casts target and owner to its own types, so an instance only works
 * for the callbacks its constructor arguments match.
 */
package app.chat.sync;

import android.content.Context;
import android.content.Intent;

import com.chat.android.conversation.ConversationActivity;
import com.chat.android.service.CallService;

import attachment.model.Attachment;
import app.realm.callback.RealmCallback;
import app.call4.CallServiceIntents;
import cleanup.Cleanup;
import io.realm.Realm;
import io.realm.m0_2;
import app.location.listeners.ResultCallback;
import location.LocationActivity;
import player.PlaybackEngine;
import player.PlayerConfig;
import player.PlayerSink;
import receivers.Receiver;
import receivers.Token;
import app.model.CachedRecord;
import requests.Request;
import results.ResultSink;
import scheduling.Scheduler;
import scheduling.SessionHolder;
import app.service.ServiceStarter;

public final class MultiCallback
        implements m0_2, RealmCallback, ResultSink, Cleanup, ResultCallback {
    public final int kind;
    public final int requestCode;
    public final Object target;
    public final Object owner;

    /**
     * General constructor: field becomes requestCode, and kind selects the onResult branch.
     */
    public MultiCallback(Object target, Object owner, int field, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
        this.requestCode = field;
    }

    /**
     * Player constructor: sets kind 4 and keeps the two configs in the order they are later passed
     * to the sink.
     */
    public MultiCallback(int requestCode, PlayerConfig playerConfig, PlayerConfig config) {
        this.kind = 4;
        this.requestCode = requestCode;
        this.target = playerConfig;
        this.owner = config;
    }

    @Override
    public final void onResult(Object value) {
        int kind = this.kind;
        int field = this.requestCode;
        Object outer = this.target;
        switch (kind) {
            case 4:
                {
                    PlayerConfig cfg1 = (PlayerConfig) outer;
                    PlayerConfig cfg2 = (PlayerConfig) this.owner;
                    PlayerSink sink = (PlayerSink) value;
                    int defaultMode = PlaybackEngine.defaultMode;
                    // The sink is prepared first, then the configs are applied with requestCode.
                    sink.prepare();
                    sink.apply(field, cfg1, cfg2);
                    return;
                }
            default:
                {
                    Token token = (Token) outer;
                    ((Receiver) value).receive(token, field);
                    return;
                }
        }
    }

    @Override
    public final Object produce() {
        SessionHolder session = (SessionHolder) this.target;
        Request request = (Request) this.owner;
        // The scheduled call id is one past requestCode, so a requestCode of 5 schedules id 6.
        // Nothing is returned to the caller.
        int callId = this.requestCode + 1;
        ((Scheduler) session.scheduler).schedule(request, callId, false);
        return null;
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        var activity = (ConversationActivity) this.owner;
        // Disabling does nothing. Enabling stores the activity's talkerId in the static
        // currentAddress before launching, and requestCode comes back with the activity result.
        if (enabled) {
            LocationActivity.currentAddress = activity.talkerId;
            activity.startActivityForResult(
                    new Intent(activity, LocationActivity.class), this.requestCode);
        }
    }

    @Override
    public final void apply2(Object value, io.realm.n0_2 realm) {
        var handler = (TypedHandler) this.target;
        var remoteCallServerId = (String) this.owner;
        CachedRecord call = (CachedRecord) value;
        handler.getClass();
        if (call == null) return;
        // The peer id comes from the record's type member and is sent later as friendId.
        final var peerAccountId = call.getType().getMember().getServerId();
        // Only a null or empty label is filled in, with the remote call server id, inside its own
        // short transaction.
        if (call.getLabel() == null || call.getLabel().isEmpty()) {
            realm.beginTransaction();
            call.setLabel(remoteCallServerId);
            realm.commitTransaction();
        }
        // A record that is not enabled starts CallService with an OUTGOING_RING_STARTED intent.
        // The intent carries the peer id, the remote call server id, and requestCode as callId.
        if (!call.isEnabled()) {
            var helper = (CallServiceIntents) handler.target;
            helper.getClass();
            Context context = helper.context;
            var intent = new Intent(context, CallService.class);
            intent.setAction("OUTGOING_RING_STARTED");
            intent.putExtra("friendId", peerAccountId);
            intent.putExtra("remoteCallServerId", remoteCallServerId);
            intent.putExtra("callId", this.requestCode);
            ServiceStarter.start(context, intent);
        }
    }

    @Override
    public final void k(io.realm.n0_2 realm) {
        AttachmentDataManager attachment = (AttachmentDataManager) target;
        Attachment message = (Attachment) owner;
        attachment.getClass();
        AttachmentDataManager.updateAttachmentType(message, requestCode, realm);
    }
}
