/*
 * Runs calls end to end between the app and a scripted friend that talks to the stub server over
 * its own socket, using ConversationTextTest.Friend. Each test opens a signed-in chat through
 * signedInChat. Then either the app starts a call, or the friend sends a "startCall" built by
 * startCall. started picks up the CallService the app launched from Robolectric's record of
 * started services. Since starts are only recorded, deliver keeps passing later start intents to
 * that service by hand. Progress is read from CallService.currentState, CallManager.currentCall
 * and the events the friend receives.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;

import com.chat.android.conversation.ConversationActivity;
import com.chat.android.service.CallService;
import com.chat.android.webrtc.CallActivity;
import com.chat.android.webrtc.view.CallScreen;

import app.base.ByteCodec;
import app.call4.CallManager;
import app.chat.cipher.CipherParams;
import app.core.PhenotypeFlagsProvider;
import app.model.CachedRecord;
import io.realm.n0_2;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Job 9 through the server: the app's own voice call, from the chat with the call permission
 * granted, asks the server to prepare it; CallService makes its peer connection and message, the
 * hub encrypts it and its sender sends the offer, which the server hands to the friend. A call of
 * the friend rings in the app, which tells the caller so and applies the offer; answered on the
 * call screen, it connects, and the friend's hang-up ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallTest {
    @Rule
    public final RunningServer running = new RunningServer();
    /**
     * Both are set by the test body, through signedInChat and started; endCall relies on both.
     */
    private ActivityController<ConversationActivity> chat;
    private CallService service;

    @Before
    public void freshProcess() throws Exception {
        // Each test gets a process lifecycle that starts over, so foreground-dependent behaviour
        // is not left in an earlier test's state.
        RunningServer.freshProcessLifecycle();
    }

    /** The call ends as the user ends it; the chat leaves the app's event bus. */
    @After
    public void endCall() {
        // The same FINISH_CALL the user's hang-up produces, delivered straight to the service.
        service.onStartCommand(new Intent("FINISH_CALL"), 0, 2);
        chat.pause().stop().destroy();
    }

    @Test
    public void ownVoiceCallReachesTheFriend() throws Exception {
        ConversationTextTest.Friend friend = signedInChat("+4915100000021", "+4915100000022");
        // false asks for a voice call; the video test passes true here.
        new PhenotypeFlagsProvider(3).requestCallPermission(chat.get(), friend.id, false);
        service = started("PRE_START_CALL");
        // The friend's "callStarted" event carries the app's offer, already passed through the
        // server.
        JSONObject call = friend.event("callStarted");
        assertEquals(friend.appId, call.getString("callerId"));
        // An "m=audio" media line shows that the offer is for a voice call.
        assertTrue(CallService.parseSessionDescription(call.getString("sdp")).description.contains("m=audio"));
        assertEquals("trying to reach the friend", 5, CallService.currentState);
    }

    /**
     * An own video call, with the camera permission and a front camera, shows the video
     * call's screen and controls, and its offer carries the camera's track.
     */
    @Test
    public void ownVideoCallShowsTheVideoCallScreen() throws Exception {
        ConversationTextTest.Friend friend = signedInChat("+4915100000027", "+4915100000028");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        // One camera with id "1", facing front, so the app can open a front camera for the video
        // track.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("1", front);
        new PhenotypeFlagsProvider(3).requestCallPermission(chat.get(), friend.id, true);
        service = started("PRE_START_CALL");
        // The call screen is built from the activity intent the app started, so it shows what the
        // app asked for.
        CallScreen screen = Robolectric.buildActivity(CallActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get().callScreen;
        assertEquals("Video call", screen.callTypeText.getText().toString());
        assertEquals(View.VISIBLE, screen.controls.revertCameraButton.getVisibility());
        // The msid line names the camera's video track within the offer's stream.
        assertTrue(CallService.parseSessionDescription(friend.event("callStarted").getString("sdp")).description.contains("msid:ARDAMS ARDAMSv0"));
    }

    @Test
    public void friendsCallRingsInTheApp() throws Exception {
        ConversationTextTest.Friend friend = signedInChat("+4915100000023", "+4915100000024");
        // prepareSend fills these parameters (keys, indexes, version), and startCall copies them
        // into the call it sends.
        CipherParams settings = new CipherParams();
        friend.session().prepareSend(settings);
        String offer = "{\"type\":\"offer\",\"sdp\":\"v=0\\r\\ns=-\\r\\nm=audio 9 UDP/TLS/RTP/SAVPF 111\\r\\na=ice-ufrag:f1\\r\\na=mid:0\\r\\na=sendrecv\\r\\n\"}";
        startCall(friend, settings, offer);
        service = started("CALL_INCOMING");
        assertEquals("ringing", 6, CallService.currentState);
        assertNotNull("the caller hears it ring", friend.event("ringStarted"));
        // The remote description is applied asynchronously, so the test idles up to 100 times
        // until it appears.
        for (int i = 0; i < 100 && CallManager.currentCall.peerConnection.getRemoteDescription() == null; i++) {
            idle();
        }
        assertEquals(offer, CallService.toJson(CallManager.currentCall.peerConnection.getRemoteDescription()));
    }

    /** A call that the app can't read (here one without its offer) leaves it free: the next call rings. */
    @Test
    public void unreadableCallLeavesTheNextCallRinging() throws Exception {
        ConversationTextTest.Friend friend = signedInChat("+4915100000029", "+4915100000030");
        CipherParams settings = new CipherParams();
        friend.session().prepareSend(settings);
        // This first call has no sdp and no cipher fields, so the app cannot read it. The test
        // checks that the properly built call which follows still rings.
        friend.call("startCall", new JSONObject().put("receiverId", friend.appId).put("callType", 1).put("rpv", settings.friendVersion));
        String offer = "{\"type\":\"offer\",\"sdp\":\"v=0\\r\\ns=-\\r\\nm=audio 9 UDP/TLS/RTP/SAVPF 111\\r\\na=mid:0\\r\\n\"}";
        startCall(friend, settings, offer);
        service = started("CALL_INCOMING");
        assertEquals("ringing", 6, CallService.currentState);
    }

    /**
     * The friend's call, made with a peer connection of its own, is answered on the call screen:
     * the app's answer reaches the friend, both connect, and the friend's hang-up ends the app's
     * call, which is recorded.
     */
    @Test
    public void friendsCallIsAnsweredAndHungUp() throws Exception {
        ConversationTextTest.Friend friend = signedInChat("+4915100000025", "+4915100000026");
        // The WebRTC factory has to be initialized with the application context before a factory
        // can be built.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(RuntimeEnvironment.getApplication()).createInitializationOptions());
        List<IceCandidate> candidates = new CopyOnWriteArrayList<>();
        // The empty ICE server list leaves only locally gathered candidates. The observer just
        // collects those candidates for relaying; every other callback is ignored.
        PeerConnection peer = PeerConnectionFactory.builder().createPeerConnectionFactory().createPeerConnection(
                new PeerConnection.RTCConfiguration(new ArrayList<>()), new PeerConnection.Observer() {
                    public void onIceCandidate(IceCandidate candidate) {
                        candidates.add(candidate);
                    }
                    public void onSignalingChange(PeerConnection.SignalingState state) {
                    }
                    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
                    }
                    public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
                    }
                    public void onRenegotiationNeeded() {
                    }
                });
        // A one-element holder that the Sdp observer fills from WebRTC's callback thread.
        SessionDescription[] offer = new SessionDescription[1];
        MediaConstraints audio = new MediaConstraints();
        audio.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        // OfferToReceiveAudio makes the offer include an audio section even though the friend
        // sends no track.
        peer.createOffer(new Sdp(offer), audio);
        // Blocks until the offer exists, then sets it as local, which starts candidate gathering.
        peer.setLocalDescription(new Sdp(null), waitFor(offer));
        CipherParams settings = new CipherParams();
        friend.session().prepareSend(settings);
        startCall(friend, settings, CallService.toJson(offer[0]));
        service = started("CALL_INCOMING");
        // The callId from "ringStarted" ties the ICE relaying and the later "finishCall" to this
        // call.
        String callId = friend.event("ringStarted").getString("callId");
        CallActivity screen = Robolectric.buildActivity(CallActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        screen.callScreen.incomingCallOverlay.acceptButton.performClick();
        // Accepting starts the service again with new intents, and deliver passes them on.
        deliver();
        JSONObject answer = friend.event("callAnswered");
        assertEquals(1, answer.getInt("answerType"));
        peer.setRemoteDescription(new Sdp(null), CallService.parseSessionDescription(answer.getString("sdp")));
        // the candidates of each side go through the server ("sendICEInfo", "iceAdded")
        for (int i = 0; i < 200 && (CallService.currentState != 8 || peer.iceConnectionState() != PeerConnection.IceConnectionState.CONNECTED); i++) {
            // Each gathered candidate goes to the server as "sendICEInfo" with callId, its JSON
            // form and "1". Removing it while looping is allowed because the copy-on-write
            // iterator walks a snapshot.
            for (IceCandidate candidate : candidates) {
                String ice = new JSONObject().put("sdpMid", candidate.sdpMid).put("sdpMLineIndex", candidate.sdpMLineIndex).put("sdp", candidate.sdp).toString();
                friend.socket.send(new JSONObject().put("msg", "method").put("method", "sendICEInfo").put("id", "ice" + i)
                        .put("params", new JSONArray().put(callId).put(ice).put("1")).toString());
                candidates.remove(candidate);
            }
            // Drains the friend's frames. Any "iceAdded" frame carries the app's candidate as JSON
            // in fields.ice, which is fed to the friend's connection.
            for (JSONObject frame; (frame = friend.frames.poll()) != null; ) {
                if ("iceAdded".equals(frame.optString("collection"))) {
                    JSONObject ice = new JSONObject(frame.getJSONObject("fields").getString("ice"));
                    peer.addIceCandidate(new IceCandidate(ice.getString("sdpMid"), ice.getInt("sdpMLineIndex"), ice.getString("sdp")));
                }
            }
            deliver();
        }
        assertEquals("connected", 8, CallService.currentState);
        assertEquals(PeerConnection.IceConnectionState.CONNECTED, peer.iceConnectionState());

        // The friend's hang-up, sent with the same callId.
        friend.call("finishCall", friend.appId, -1, callId, 0);
        for (int i = 0; i < 100 && CallService.currentState != 10; i++) {
            deliver();
        }
        assertEquals("ended by the friend's hang-up", 10, CallService.currentState);
        // The finished call is written asynchronously, so the test polls up to 100 idles for an
        // enabled CachedRecord labelled with this callId.
        n0_2 realm = n0_2.getDefaultInstance();
        boolean recorded = false;
        for (int i = 0; i < 100 && !recorded; i++) {
            idle();
            for (Object record : realm.where(CachedRecord.class).findAll()) {
                recorded |= callId.equals(((CachedRecord) record).getLabel()) && ((CachedRecord) record).isEnabled();
            }
        }
        assertTrue("the call is recorded as finished", recorded);
        realm.close();
    }

    /** The service takes the intents that the app started it with since the last turn. */
    private void deliver() throws InterruptedException {
        idle();
        // Each pass consumes one recorded start, so an intent is never delivered twice.
        for (Intent start; (start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Uses start id 2, as endCall does.
            service.onStartCommand(start, 0, 2);
        }
    }

    /**
     * Waits up to 2 s (100 × 20 ms) and returns null if no description was made in that time.
     */
    private static SessionDescription waitFor(SessionDescription[] made) throws InterruptedException {
        for (int i = 0; i < 100 && made[0] == null; i++) {
            Thread.sleep(20);
        }
        return made[0];
    }

    /** Keeps what the friend's connection made. */
    private static final class Sdp implements SdpObserver {
        /**
         * Shared with the caller. In the set calls it is null, which only onCreateSuccess would
         * touch.
         */
        private final SessionDescription[] made;

        Sdp(SessionDescription[] made) {
            this.made = made;
        }

        /**
         * Only a created description is kept; set results and failures are dropped.
         */
        public void onCreateSuccess(SessionDescription description) {
            made[0] = description;
        }

        public void onSetSuccess() {
        }

        public void onCreateFailure(String error) {
        }

        public void onSetFailure(String error) {
        }
    }

    /** A member with the chat open, its socket logged in, and the friend it talks to. */
    private ConversationTextTest.Friend signedInChat(String phone, String friendPhone) throws Exception {
        // The friend is built with the server, its own number, and what storing the signed-in
        // member returned.
        ConversationTextTest.Friend friend = new ConversationTextTest.Friend(running.server, friendPhone, SignedIn.store(running.server, phone));
        // The permissions a call needs, granted before the chat opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT);
        // The opened chat is kept in the field so that endCall can tear it down.
        chat = ConversationTextTest.openChat(friend.id);
        return friend;
    }

    /** The friend's "startCall" with its offer, encrypted as settings (prepared by the friend's session) say. */
    private static void startCall(ConversationTextTest.Friend friend, CipherParams settings, String offer) throws Exception {
        // Every cipher field comes from settings as the friend's session prepared them, so the app
        // can decrypt the offer.
        friend.call("startCall", new JSONObject().put("receiverId", friend.appId).put("sdp", offer).put("callType", 1)
                .put("iv", ByteCodec.encode(new byte[16])).put("mpk", ByteCodec.encode(settings.messagePublicKey))
                .put("index", settings.index).put("length", settings.prevLength).put("rIndex", settings.ratchetIndex)
                .put("rpv", settings.friendVersion).put("isFirst", settings.isFirst));
    }

    /** The call service as the app starts it with action (Robolectric only records the start). */
    private static CallService started(String action) throws InterruptedException {
        Intent start = null;
        // Polls up to 100 idles. A recorded start with a different action is consumed and dropped,
        // and polling continues. If none matches, start stays null and the service is built with a
        // null intent.
        for (int i = 0; i < 100 && start == null; i++) {
            idle();
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            start = start == null || action.equals(start.getAction()) ? start : null;
        }
        // The service is created and sent its first start command with start id 1.
        return Robolectric.buildService(CallService.class, start).create().startCommand(0, 1).get();
    }

    /**
     * Sleeps 50 ms, then runs only the main-looper tasks that are already due; the looper clock
     * does not move.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
