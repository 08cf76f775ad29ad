/*
 * Drives calls through CallService and PeerConnectionManager under Robolectric and reads the
 * outcome from CallService's static state number. One test feeds a FAILED ICE state to a service
 * and expects the ended state. One builds the call screen for a ringing voice call. The main test
 * wires two managers, each observed by its own service, and passes offer and answer through the
 * service's JSON round trip. It then relays gathered candidates each way until the caller reports
 * CONNECTED, and sends FINISH_CALL. Call state sits in static fields of CallService, CallManager
 * and CallTimer that every test shares, so the @After method puts them back.
 */
package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.chat.android.service.CallService;
import com.chat.android.webrtc.CallActivity;
import com.chat.android.webrtc.view.CallScreen;
import com.google.gson.JsonObject;

import app.call3.CallState;
import app.call3.CallTimer;
import app.call3.TurnAccount;
import app.call4.CallManager;
import app.call4.PeerConnectionManager;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * Job 9's core: two peer connections of the app's PeerConnectionManager, each with a
 * CallService as its observer, exchange offer, answer and candidates in the app's JSON form and
 * reach "connected"; the service's finish action ends the call.
 */
@RunWith(RobolectricTestRunner.class)
public class PeerCallTest {

    /**
     * Runs after each test because the call state is static; without it, a test left connected or
     * with a current call would leak into the next. 10 is the state the tests expect once a call
     * has ended.
     */
    @After
    public void reset() {
        CallService.setState(10);
        CallManager.currentCall = null;
        CallManager.peerFactory = null;
        CallTimer.baseTime = 0;
        CallTimer.running = false;
    }

    /** A connection that fails before it came up ends the call (the service's ICE step). */
    @Test
    public void failedConnectionEndsTheCall() {
        // Only create() runs, with no start command, so the service exists but no call was started
        // through it.
        ServiceController<CallService> service = Robolectric.buildService(CallService.class).create();
        // The service is put in state 7 first, so the asserted 10 can only come from the ICE step.
        CallService.setState(7);
        service.get().onIceConnectionChange(PeerConnection.IceConnectionState.FAILED);
        // Idling the main looper lets any work the ICE step posted run before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, CallService.currentState);
    }

    /** Job 9's screen: an incoming voice call, ringing (6), shows the answer overlay. */
    @Test
    public void incomingCallShowsTheAnswerOverlay() {
        // Ringing is set before the activity is built, so setup already sees it.
        CallService.setState(6);
        CallState.phoneNumber = "+4915100000002";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallActivity.class)
                .putExtra("friendId", "+4915100000002").putExtra("isVideo", false);
        // setup() runs create, start and resume, so callScreen is read in its first shown state.
        CallScreen screen = Robolectric.buildActivity(CallActivity.class, intent).setup().get().callScreen;
        assertEquals(View.VISIBLE, screen.incomingCallOverlay.getVisibility());
        assertEquals("Incoming voice call", screen.stateLabel.getText().toString());
    }

    /**
     * Uses real WebRTC peer connections in one process. Candidates are relayed by polling each
     * service's pendingCandidates list.
     */
    @Test
    public void twoSidesConnectAndTheCallEnds() throws Exception {
        // Permissions are granted before the services are created, so any check during create()
        // sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT);
        CallService callee = Robolectric.buildService(CallService.class).create().get();
        ServiceController<CallService> caller = Robolectric.buildService(CallService.class).create();
        // Only the caller's callManager runs initFactory, and it runs before either
        // PeerConnectionManager is constructed.
        caller.get().callManager.initFactory();
        CallState.friendId = "+4915100000002";
        CallService.setState(5);

        // The boolean is true for the caller and false for the callee, and each side is given the
        // other side's number.
        PeerConnectionManager a = new PeerConnectionManager(caller.get(), "+4915100000002", new TurnAccount(), true);
        PeerConnectionManager b = new PeerConnectionManager(callee, "+4915100000001", new TurnAccount(), false);
        // Only the caller is registered as the current call, and the FINISH_CALL step later clears
        // it.
        CallManager.currentCall = a;
        for (PeerConnectionManager side : new PeerConnectionManager[]{a, b}) {
            side.initLocalAudio();
            // A track must be on each connection before the offer; otherwise the SDP carries no
            // audio section for the answer to match.
            side.peerConnection.addTrack(side.localAudioTrack, Collections.singletonList("ARDAMS"));
        }

        // Order matters. The caller applies its own offer, the callee applies it as remote before
        // answering, and only then does the caller apply the answer, which leaves its signalling
        // state STABLE.
        SessionDescription offer = a.createOffer(new MediaConstraints());
        a.applyLocalDescription(offer);
        // Passing through toJson and parseSessionDescription checks that the service's JSON form
        // keeps everything the other side needs.
        b.applyRemoteDescription(CallService.parseSessionDescription(CallService.toJson(offer)));
        SessionDescription answer = b.createAnswer(new MediaConstraints());
        b.applyLocalDescription(answer);
        a.applyRemoteDescription(CallService.parseSessionDescription(CallService.toJson(answer)));
        assertEquals(PeerConnection.SignalingState.STABLE, a.peerConnection.signalingState());
        // The answer's SDP must carry an fmtp line for payload 111 that includes cbr=1.
        assertTrue(answer.description.contains("a=fmtp:111") && answer.description.contains("cbr=1"));

        // the callee's candidates reach the caller as the service keeps them (JSON), the caller's
        // reach the callee the same way
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds. Each round idles the main looper so observers run, hands
        // over whatever candidates each service collected, and clears the lists so no candidate is
        // added twice.
        while (a.peerConnection.iceConnectionState() != PeerConnection.IceConnectionState.CONNECTED
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (JsonObject json : callee.pendingCandidates) {
                // The callee's candidates go in through the static addRemoteCandidate as JSON
                // text, while the caller's are added straight to b's connection.
                CallService.addRemoteCandidate(json.toString());
            }
            callee.pendingCandidates.clear();
            for (JsonObject json : caller.get().pendingCandidates) {
                b.peerConnection.addIceCandidate(new IceCandidate(json.get("sdpMid").getAsString(),
                        json.get("sdpMLineIndex").getAsInt(), json.get("sdp").getAsString()));
            }
            caller.get().pendingCandidates.clear();
            // The sleep gives WebRTC's own threads time to gather and check candidates between
            // rounds.
            Thread.sleep(50);
        }
        assertEquals(PeerConnection.IceConnectionState.CONNECTED, a.peerConnection.iceConnectionState());
        // One more idle after CONNECTED lets the service's ICE callback update the state and
        // a.connected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the service's ICE step marks the call connected", 8, CallService.currentState);
        assertTrue(a.connected);

        // startCommand gives the caller a started command, then onStartCommand is called directly
        // with FINISH_CALL. The asserts follow with no looper idle, so the call must end at once.
        caller.startCommand(0, 1).get().onStartCommand(new Intent("FINISH_CALL"), 0, 2);
        assertEquals(10, CallService.currentState);
        assertNull(CallManager.currentCall);
        // Finishing through the caller leaves b's peerConnection field set.
        assertNotNull(b.peerConnection);
    }
}
