/*
 * Watches phone-state broadcasts, plus outgoing-call broadcasts below API 30, to react to device
 * telephony calls around an app call. setCallback stores a callback and registers one receiver.
 * While a callback is set, each broadcast asks the call service for its state through an
 * InCallListener. A result code of 1 attaches a call-state PhoneStateListener, held in one static
 * field so at most one stays attached. Ringing adjusts the speaker, off-hook notifies the call
 * service, and unregister removes both the receiver and the listener.
 */
package com.chat.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import lib.chat.core.call.ActiveCall;
import lib.chat.core.call.SpeakerControl;
import app.call4.CallServiceIntents;
import lib.chat.core.telephony.incoming.IncomingCallCallback;
import lib.chat.core.telephony.incoming.IncomingCallState;
import lib.chat.core.util.system.SystemServices;

import com.chat.android.MyApplication;
import com.chat.android.service.CallService;

public class IncomingCallRequirementProvider {
    /**
     * True between a registration in registerReceiver2 and unregister; it stops the receiver from
     * being registered or unregistered twice.
     */
    public boolean registered;

    public BroadcastReceiver receiver;
    public IncomingCallCallback callback = null;

    /**
     * Static, so it is shared by all instances: whichever instance calls unregister also detaches
     * a listener attached through another.
     */
    private static PhoneStateListener phoneStateListener;

    /**
     * Detaches the previously tracked listener before storing the new one, and returns the new one
     * so it can go straight into listen.
     */
    private static PhoneStateListener track(PhoneStateListener listener) {
        if (phoneStateListener != null) {
            telephonyManager().listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = listener;
        return listener;
    }

    public static TelephonyManager telephonyManager() {
        return defaultTelephonyManager();
    }

    public static TelephonyManager defaultTelephonyManager() {
        return SystemServices.telephonyManager(MyApplication.getInstance());
    }

    public final BroadcastReceiver getReceiver() {
        // Created lazily once and reused, so registration and unregistration act on the same
        // receiver object.
        if (this.receiver != null) {
            return this.receiver;
        }
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts are ignored while no callback is set, including after unregister
                // clears it.
                if (callback == null) {
                    return;
                }
                // The no-argument Handler binds to the looper of the thread running onReceive, so
                // the call service's reply is delivered on that thread.
                new CallServiceIntents().queryCallState(
                        new InCallListener(
                                new Handler()));
            }
        };
        return this.receiver;
    }

    public final void registerReceiver2() {
        // Registration is also skipped if getReceiver already created the receiver, since receiver
        // must still be null here.
        if (!this.registered && this.receiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PHONE_STATE");
            // NEW_OUTGOING_CALL is only added on API levels below 30.
            if (android.os.Build.VERSION.SDK_INT < 30) {
                intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
            }
            MyApplication.getInstance().registerReceiver(getReceiver(), intentFilter);
            this.registered = true;
        }
    }

    public void setCallback(IncomingCallCallback callback) {
        this.callback = callback;
        // Storing a callback triggers registration; later calls only replace the callback because
        // registered is already true.
        registerReceiver2();
    }

    public void unregister() {
        // Does nothing unless registered; afterwards all state is reset, so a later setCallback
        // registers a fresh receiver.
        if (this.registered && this.receiver != null) {
            MyApplication.getInstance().unregisterReceiver(getReceiver());
            this.registered = false;
            this.callback = null;
            this.receiver = null;
            if (phoneStateListener != null) {
                // LISTEN_NONE detaches the listener from the telephony manager before the static
                // reference is dropped.
                telephonyManager().listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                phoneStateListener = null;
            }
        }
    }

    public static class InCallListener extends ResultReceiver {
        public IncomingCallState state;

        public InCallListener(Handler handler) {
            super(handler);
        }

        public final IncomingCallState getState() {
            // Created lazily per InCallListener, so each call-service reply gets its own
            // IncomingCallState.
            if (this.state == null) {
                this.state = new IncomingCallState();
            }
            return this.state;
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // Only result code 1 attaches a listener, and each such result replaces the previous one.
            if (resultCode == 1) {
                // track detaches any earlier listener first, so repeated replies with code 1 never
                // stack listeners.
                telephonyManager()
                        .listen(
                                track(new PhoneStateListener() {
                                    @Override
                                    public void onCallStateChanged(int state, String incomingNumber) {
                                        try {
                                            // Idle is ignored.
                                            if (state != TelephonyManager.CALL_STATE_RINGING) {
                                                // Off-hook while the state is active tells the call
                                                // service that the phone line was picked up.
                                                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                                                    if (InCallListener.this.getState().isActive()) {
                                                        new CallServiceIntents().onPhoneOffHook();
                                                    }
                                                }
                                            } else {
                                                if (InCallListener.this.getState().isActive()) {
                                                    AudioManager am = SystemServices.audioManager(MyApplication.getInstance());

                                                    // If the app call is connected, or the service is
                                                    // not in incoming ringing, the active call's own
                                                    // speaker setting is reapplied.
                                                    if (ActiveCall.isConnected() || CallService.currentState
                                                            != CallService.CallState.STATE_INCOMING_RINGING) {
                                                        SpeakerControl
                                                                .setSpeakerOn(ActiveCall.isSpeakerOn());
                                                    } else {
                                                        // Otherwise a ringing incoming app call in normal
                                                        // ringer mode sets the speaker from the connected
                                                        // audio devices.
                                                        if (am.getRingerMode()
                                                                == AudioManager.RINGER_MODE_SILENT
                                                                || am.getRingerMode()
                                                                == AudioManager.RINGER_MODE_VIBRATE) {
                                                            // silent or vibrate: leave the speaker as it is
                                                        } else {
                                                            boolean isHeadPhonePlugin = am.isWiredHeadsetOn();
                                                            boolean isBluetoothConnected = am.isBluetoothScoOn();
                                                            // Example: with a wired headset or Bluetooth SCO on
                                                            // this is false and the speaker stays off; with
                                                            // neither it is true.
                                                            boolean enableOnBoardSpeaker = !isHeadPhonePlugin
                                                                    && !isBluetoothConnected;
                                                            SpeakerControl
                                                                    .setSpeakerOn(enableOnBoardSpeaker);
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // failures while reacting to a call state change are ignored
                                        }
                                    }
                                }),
                                // PhoneStateListener.LISTEN_CALL_STATE
                                32);
            }
        }
    }
}
