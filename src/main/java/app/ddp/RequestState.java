package app.ddp;

import android.app.Service;
import android.os.Handler;

import com.chat.android.service.CallService;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one pending request, kept between its start and its answer. Which fields are set
 * depends on the request: a subscription (name, key, target), a member status update (target,
 * key, memberId), a call session (service, handler), the shared video state of calls (the
 * two sinks and the EGL base), or an
 * instance allocated without a constructor (owner, type).
 */
public final class RequestState implements ObjectConstructor<Object>, app.attachment3.Callback {

    public final int kind;
    public Object name;
    public Object key;
    public Object target;
    public Object memberId;
    public Object service;
    public Object handler;
    public Object callback;
    public Object first;
    public Object second;
    public Object third;
    public Object localSink;
    public Object remoteSink;
    public Object eglBase;
    public Object original;
    public Object current;
    public Object changeSet;
    public List<Object> createdEvents = new ArrayList<>();

    /** A subscription request: its name, the subscription id and what handles its answer. */
    public RequestState(String name, String key, Object target, int kind) {
        this.kind = kind;
        this.name = name;
        this.key = key;
        this.memberId = key;
        this.target = target;
    }

    /** A member status update from target, with its data and the member's id. */
    public RequestState(Object target, Object data, String memberId) {
        this.kind = 1;
        this.target = target;
        this.key = memberId;
        this.memberId = memberId;
        this.callback = data;
    }

    /**
     * The video state shared by calls: the full-screen sink (the remote video), the small sink
     * (the local camera) and the EGL base both render with.
     */
    public RequestState(Object fullScreenSink, Object pipSink, Object eglBase, int kind) {
        this.kind = kind;
        this.first = fullScreenSink;
        this.second = pipSink;
        this.third = eglBase;
        this.remoteSink = fullScreenSink;
        this.localSink = pipSink;
        this.eglBase = eglBase;
    }

    /** A pending permission answer for a call screen: the host, the peer and its constraints. */
    public RequestState(Object host, Object peer, Object constraints, int kind, int flags) {
        this.kind = kind;
        this.target = host;
        this.first = peer;
        this.second = constraints;
        this.third = flags;
    }

    /** The session of a running call: its service and the handler its steps run on. */
    public RequestState(Service service, Handler handler) {
        this.kind = 5;
        this.service = service;
        this.handler = handler;
    }

    /** A change of a live result set. */
    public RequestState(Object changeSet) {
        this.kind = 6;
        this.changeSet = changeSet;
    }

    /** Allocates instances of type without running a constructor, for the JSON reader owner. */
    public RequestState(Object owner, Class<?> type) {
        this.kind = 3;
        this.target = owner;
        this.first = type;
    }

    @Override
    public final Object construct() {
        Class<?> type = (Class<?>) this.first;
        try {
            return UnsafeAllocator.create().newInstance(type);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + type
                    + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    /**
     * Kind 4, the video switch this side asked for: local video has started (the peer calls
     * onError when it is ready), so the offer for the switch (constraints in second) is made and
     * sent as switch type 0; a failed offer sends type 3 with no description.
     */
    @Override
    public final void onError() {
        app.call4.PeerConnectionManager peer = (app.call4.PeerConnectionManager) this.first;
        try {
            org.webrtc.SessionDescription offer = peer.createOffer((org.webrtc.MediaConstraints) this.second);
            peer.applyLocalDescription(offer);
            app.call6.CallManager.switchCallType(app.call3.CallState.displayName, 0, app.call3.CallState.phoneNumber, ++app.call3.CallState.requestId, CallService.toJson(offer));
        } catch (Exception e) {
            app.call6.CallManager.switchCallType(app.call3.CallState.displayName, 3, app.call3.CallState.phoneNumber, ++app.call3.CallState.requestId, null);
        }
    }

    /** Kind 4: the switch was called off before video started; no switch is pending any more. */
    @Override
    public final void onSuccess() {
        app.call3.CallState.pendingSwitch = app.call3.VideoSwitchState.NONE;
        app.call3.CallState.videoState = app.call3.VideoSwitchState.NONE;
    }

    /**
     * A call whose connection came up with no current peer connection (DispatchRunnable kind 24).
     * This version starts a call with its offer (EncryptedCallHelper), which needs that peer
     * connection, so the call can't go on and ends as one that could not connect.
     */
    public final void startCall(String peerId, String callId) {
        onConnectionError(peerId, callId);
    }

    /** The call could not connect: the service ends it on its handler. */
    public final void onConnectionError(String phone, String displayName) {
        CallService callService = (CallService) this.service;
        Runnable end = callService::endCall;
        if (this.handler instanceof Handler) {
            ((Handler) this.handler).post(end);
        } else {
            end.run();
        }
    }
}
