package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.chat.android.conversation.ConversationActivity;
import com.chat.android.service.CallService;

import app.base.ByteCodec;
import app.call4.CallManager;
import app.chat.cipher.CipherParams;
import app.core.PhenotypeFlagsProvider;
import app.ddp.ClientHolder;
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

/**
 * Job 9 through the server: the app's own voice call, from the chat with the call permission
 * granted, asks the server to prepare it; CallService makes its peer connection and message, the
 * hub encrypts it and its sender sends the offer, which the server hands to the friend. A call of
 * the friend rings in the app, which tells the caller so and applies the offer.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallTest {
    @Rule
    public final RunningServer running = new RunningServer();
    private ActivityController<ConversationActivity> chat;
    private CallService service;

    @Before
    public void freshProcess() throws Exception {
        RunningServer.freshProcessLifecycle();
    }

    /** The call ends as the user ends it; the chat leaves the app's event bus. */
    @After
    public void endCall() {
        service.onStartCommand(new Intent("FINISH_CALL"), 0, 2);
        chat.pause().stop().destroy();
    }

    @Test
    public void ownVoiceCallReachesTheFriend() throws Exception {
        ConversationTextTest.Friend friend = signedInChat("+4915100000021", "+4915100000022");
        new PhenotypeFlagsProvider(3).requestCallPermission(chat.get(), friend.id, false);
        service = started("PRE_START_CALL");
        JSONObject call = friend.event("callStarted");
        assertEquals(friend.appId, call.getString("callerId"));
        assertTrue(CallService.parseSessionDescription(call.getString("sdp")).description.contains("m=audio"));
        assertEquals("trying to reach the friend", 5, CallService.currentState);
    }

    @Test
    public void friendsCallRingsInTheApp() throws Exception {
        ConversationTextTest.Friend friend = signedInChat("+4915100000023", "+4915100000024");
        CipherParams settings = new CipherParams();
        friend.session().prepareSend(settings);
        String offer = "{\"type\":\"offer\",\"sdp\":\"v=0\\r\\ns=-\\r\\nm=audio 9 UDP/TLS/RTP/SAVPF 111\\r\\na=ice-ufrag:f1\\r\\na=mid:0\\r\\na=sendrecv\\r\\n\"}";
        friend.call("startCall", new JSONObject().put("receiverId", friend.appId).put("sdp", offer).put("callType", 1)
                .put("iv", ByteCodec.encode(new byte[16])).put("mpk", ByteCodec.encode(settings.messagePublicKey))
                .put("index", settings.index).put("length", settings.prevLength).put("rIndex", settings.ratchetIndex)
                .put("rpv", settings.friendVersion).put("isFirst", settings.isFirst));
        service = started("CALL_INCOMING");
        assertEquals("ringing", 6, CallService.currentState);
        assertNotNull("the caller hears it ring", friend.event("ringStarted"));
        for (int i = 0; i < 100 && CallManager.currentCall.peerConnection.getRemoteDescription() == null; i++) {
            idle();
        }
        assertEquals(offer, CallService.toJson(CallManager.currentCall.peerConnection.getRemoteDescription()));
    }

    /** A member with the chat open, its socket logged in, and the friend it talks to. */
    private ConversationTextTest.Friend signedInChat(String phone, String friendPhone) throws Exception {
        ConversationTextTest.Friend friend = new ConversationTextTest.Friend(running.server, friendPhone, SignedIn.store(running.server, phone));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT);
        chat = Robolectric.buildActivity(ConversationActivity.class,
                ConversationActivity.createTalkerIntent(RuntimeEnvironment.getApplication(), friend.id)).setup();
        for (int i = 0; i < 100 && !ClientHolder.client.resumed; i++) {
            idle();
        }
        return friend;
    }

    /** The call service as the app starts it with action (Robolectric only records the start). */
    private static CallService started(String action) throws InterruptedException {
        Intent start = null;
        for (int i = 0; i < 100 && start == null; i++) {
            idle();
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            start = start == null || action.equals(start.getAction()) ? start : null;
        }
        return Robolectric.buildService(CallService.class, start).create().startCommand(0, 1).get();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
