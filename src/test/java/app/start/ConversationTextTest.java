/*
 * These tests sign the app in on the test's own server and build a second member, Friend, that
 * talks DDP frames over OkHttp's WebSocket and HTTP. Friend derives a ratchet session from the
 * app's published DH value and its own DH key, then encrypts and decrypts with the app's own
 * EphemeralDHManager and BackgroundTasks. Frames arrive on OkHttp's thread into a queue. next()
 * and call() drain that queue while idling the main looper, so the app and the friend make
 * progress in the same waits. The static helpers find, stored, openChat, fetched and idle are
 * shared with the other tests in this package. They wait with bounded loops of 50 ms sleeps and
 * looper idles, returning what they have when the loop ends instead of failing.
 */
package app.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chat.android.MyApplication;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.attachment.gallery.classes.preview.InitialMediaPreviewModel;
import com.chat.android.conversation.attachment.gallery.classes.preview.MediaPreviewActivity;
import com.chat.android.conversation.view.ConversationImageView;
import com.chat.android.conversation.view.FileView;
import com.chat.android.conversation.view.VideoView;
import com.chat.android.messageModel.AudioMessageModel;
import com.chat.android.messageModel.LocationMessageModel;
import com.chat.android.messageModel.VideoMessageModel;
import com.chat.android.util.view.ThumbnailView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.base.ByteCodec;
import app.chat.cipher.CipherParams;
import app.chat.crypto.EphemeralDHManager;
import app.ddp.ClientHolder;
import app.message.model.TextMessageModel;
import app.message.parse.MessageParsers;
import app.model2.Message2;
import app.permission.NetworkUtils;
import app.security.keygen.RsaConstants;
import app.support.CompatUtils;
import io.realm.ratchet_ChainsRealmModelRealmProxy;
import io.realm.n0_2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import stubserver.ChatServer;
import tasks.BackgroundTasks;
import types.MessageType;

/**
 * Job 6 and 14 at their core: signed in, the app opens a chat with a member, its socket logs in,
 * the key exchange gives both sides one ratchet, and a text goes out encrypted from the input bar
 * and one comes back, decrypted and stored in the chat, with its delivery and seen state reported
 * to the sender; the own text keeps the server's id and is seen once the friend reports it seen.
 * A file, a video and a picture the friend sends (job 7) are fetched when their rows are tapped, decrypted,
 * and saved where the rows open them.
 * The friend is a second client on the protocol (one app per process), with the app's ratchet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConversationTextTest {
    /**
     * The rule gives each test its own server; the field below reads it and must stay declared
     * after the rule.
     */
    @Rule
    public final RunningServer running = new RunningServer();
    private final ChatServer server = running.server;

    @Before
    public void freshProcess() throws Exception {
        RunningServer.freshProcessLifecycle();
    }

    @Test
    public void textGoesBothWaysEncrypted() throws Exception {
        // store() returns the app's member id, which the friend uses as the receiver of everything
        // it sends.
        String me = SignedIn.store(server, "+4915100000011");
        Friend friend = new Friend(server, "+4915100000012", me);
        ActivityController<ConversationActivity> screen = openChat(friend.id);
        ConversationActivity chat = screen.get();
        chat.bottomView.inputEditText.setText("hello, friend");
        chat.bottomView.sendButton.performClick();
        // The friend's event() blocks until the app's message frame arrives, idling the app's
        // looper meanwhile so the send can go out.
        JSONObject sent = friend.event("messages");
        assertEquals("hello, friend", friend.decrypt(sent));
        // The check is on the whole serialized frame, so no field may carry the plain text.
        assertTrue("not the plain text on the wire", !sent.toString().contains("hello"));
        Message2 own = stored(sent.getString("messageServerId"));
        assertTrue("the own message keeps the server's id", own != null && own.isSenderIsMe());
        // Passing the message's own date as both bounds marks just the messages with that
        // timestamp as seen.
        friend.call("setMessageSeenBetween", sent.getLong("date"), sent.getLong("date"), me);
        // The status climbs to 3 once the seen report has travelled back to the app; the loop
        // waits up to 100 rounds.
        for (int i = 0; i < 100 && own.getSeenStatus() != 3; i++) {
            idle();
        }
        assertEquals("seen once the friend has seen it", 3, own.getSeenStatus());

        String serverId = friend.send("hello back");
        Message2 stored = stored(serverId);
        assertNotNull("the reply is stored in the chat", stored);
        assertEquals("hello back", stored.getMessageText());
        // Each incoming message makes the app report it delivered (sentMessages) and, because the
        // chat is open, seen (seenMessages). The friend reads these frames in that order.
        assertEquals(serverId, friend.event("sentMessages").getString("messageServerId"));
        assertEquals("shown in the open chat, so seen", serverId, friend.event("seenMessages").getString("messageServerId"));

        // a location needs no download: the app stores it as a location, its fields decrypted
        String placeId = friend.sendLocation("52.52", "13.405", "Alexanderplatz", new byte[]{1, 2, 3});
        // Passing null as buildMessage's second argument is enough to get the typed model from a
        // stored message.
        LocationMessageModel place = (LocationMessageModel) MessageParsers.buildMessage(stored(placeId), null);
        assertEquals("Alexanderplatz", place.mapUrl);
        assertEquals("52.52", place.name);
        assertEquals(placeId, friend.event("sentMessages").getString("messageServerId"));
        // a text typed but not sent is kept as the chat's draft
        chat.bottomView.inputEditText.setText("a draft");
        // the screen leaves the app's event bus, which outlives this test
        screen.pause().stop().destroy();
        // audio and video are stored with their duration (and a video's thumbnail, decrypted), the chat closed
        String voiceId = friend.sendMedia(2, 3000, null, null);
        assertEquals(3000, ((AudioMessageModel) MessageParsers.buildMessage(stored(voiceId), null)).duration);
        // The video carries both an encrypted thumbnail and uploaded content. The thumbnail must
        // come back decrypted to the same two bytes.
        Message2 videoMessage = stored(friend.sendMedia(3, 5, new byte[]{4, 5}, "a video".getBytes()));
        VideoMessageModel video = (VideoMessageModel) MessageParsers.buildMessage(videoMessage, null);
        assertEquals(5, video.duration);
        assertArrayEquals(new byte[]{4, 5}, video.thumbnailBytes2);
        // a file comes as its server url; tapped in the chat, its content is fetched, decrypted and saved where the row opens it
        Message2 file = stored(friend.sendFile("notes.txt", "some notes".getBytes()));
        // The permission for photos and videos is granted before the chat reopens, because the
        // video download below needs it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NetworkUtils.forType(MessageType.image_and_video));
        screen = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.createTalkerIntent(RuntimeEnvironment.getApplication(), friend.id)).setup();
        idle();
        assertEquals("the draft is back in the input", "a draft", screen.get().bottomView.inputEditText.getText().toString());
        // Tapping the retry view of the file row starts its download; fetched() then waits for the
        // transfer to finish.
        find(screen.get().getWindow().getDecorView(), FileView.class).transferControlView.getRetryTransferView().performClick();
        fetched(file);
        // The attachment's display name is used directly as a path to the saved file, whose bytes
        // must equal the plaintext.
        assertEquals("some notes", new String(java.nio.file.Files.readAllBytes(new File(file.getAttachment().getFile().getDisplayName()).toPath())));
        // so does a video, with the photos and videos allowed, and its row then opens it
        find(screen.get().getWindow().getDecorView(), VideoView.class).thumbnailView.transferControl.getRetryTransferView().performClick();
        fetched(videoMessage);
        // The preferred URI for the video type points at the saved copy, which is read back
        // through the content resolver.
        Uri saved = videoMessage.getAttachment().getPreferredUri(MessageType.video);
        assertEquals("a video", new String(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(saved).readAllBytes()));
        find(screen.get().getWindow().getDecorView(), VideoView.class).thumbnailView.performClick();
        // The preview is started through the application rather than the chat, so the intent is
        // taken from the application's shadow.
        assertEquals(MediaPreviewActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // and a picture, sent into the open chat, is offered for download, saved, shown and opened
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 3 bitmap filled red and compressed to PNG is a real image the app can decode and
        // show, and its exact bytes can be compared after saving.
        Bitmap red = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Type 1 with duration 0, a one-byte encrypted thumbnail, and the PNG uploaded as content.
        Message2 picture = stored(friend.sendMedia(1, 0, new byte[]{6}, png.toByteArray()));
        idle();
        ThumbnailView pictureRow = find(screen.get().getWindow().getDecorView(), ConversationImageView.class).thumbnailView;
        pictureRow.transferControl.getRetryTransferView().performClick();
        fetched(picture);
        assertArrayEquals(png.toByteArray(), RuntimeEnvironment.getApplication().getContentResolver().openInputStream(picture.getAttachment().getPreferredUri(MessageType.image)).readAllBytes());
        // The row is looked up again on every round, because the list may rebind its views. The
        // loop ends when the image view has a drawable or after 100 rounds.
        for (int i = 0; i < 100 && (pictureRow = find(screen.get().getWindow().getDecorView(), ConversationImageView.class).thumbnailView).image.getDrawable() == null; i++) {
            idle();
        }
        // Pixel (1,1) lies inside the 4 by 3 picture, so it must be red if the decoded bitmap is
        // shown.
        assertEquals("the row shows the picture", Color.RED, ((BitmapDrawable) pictureRow.image.getDrawable()).getBitmap().getPixel(1, 1));
        pictureRow.performClick();
        InitialMediaPreviewModel opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra("INITIAL_MEDIA_PREVIEW_MODEL");
        assertEquals("the preview opens that picture", picture.getAttachment().getPreferredUri(MessageType.image), opened.mediaUri);
        screen.pause().stop().destroy();
    }

    static <V extends View> V find(View view, Class<V> type) {
        // A matching view counts only while visible. An invisible match, or an invisible parent,
        // is still descended into, so a visible child of a hidden group can be returned.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        // The loop condition also checks for a ViewGroup, so a plain View ends the recursion
        // without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Message2 stored(String messageServerId) throws InterruptedException {
        Message2 stored = null;
        // The query runs after each idle round through a new default instance that is closed again
        // at once. After 100 misses the method returns null, and callers that need the message
        // must assert on it.
        for (int i = 0; i < 100 && stored == null; i++) {
            idle();
            n0_2 realm = n0_2.getDefaultInstance();
            stored = (Message2) realm.n0(Message2.class).k("messageServerId", messageServerId).n();
            realm.close();
        }
        return stored;
    }

    /** The chat with talkerId, opened, once the app's socket has logged in. */
    static ActivityController<ConversationActivity> openChat(String talkerId) throws InterruptedException {
        ActivityController<ConversationActivity> screen = Robolectric.buildActivity(ConversationActivity.class,
                ConversationActivity.createTalkerIntent(RuntimeEnvironment.getApplication(), talkerId)).setup();
        // This waits for the app's socket to report a resumed login, but returns the screen even
        // if the 100 rounds run out.
        for (int i = 0; i < 100 && !ClientHolder.client.resumed; i++) {
            idle();
        }
        return screen;
    }

    /** Waits for a tapped download to end fetched (state 7). */
    static void fetched(Message2 message) throws InterruptedException {
        // There is no assertion here; a download that never reaches state 7 surfaces in the
        // caller's later checks on the saved content.
        for (int i = 0; i < 100 && message.getAttachment().getTransferState() != 7; i++) {
            idle();
        }
    }

    static void idle() throws InterruptedException {
        // The sleep gives the app's background threads and the socket time to post work, and
        // idle() then runs everything queued on the main looper.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The member the app talks to, signed in with its own keys over HTTP and DDP. */
    static final class Friend extends WebSocketListener {
        /**
         * The queue is filled on OkHttp's listener thread and drained by next() on the test
         * thread.
         */
        final BlockingQueue<JSONObject> frames = new LinkedBlockingQueue<>();
        /**
         * The DH private key is a random 384-bit number, and the public value is 2 raised to it
         * modulo the app's DH prime.
         */
        final BigInteger dhPrivate = new BigInteger(384, new SecureRandom());
        final BigInteger dhPublic = RsaConstants.TWO.modPow(dhPrivate, RsaConstants.DH_PRIME);
        final String id;
        final String appId;
        final int keyVersion;
        final WebSocket socket;
        final String token;
        final int port;
        /**
         * The session is built lazily on first use, because building it needs a DDP call after
         * login.
         */
        EphemeralDHManager session;
        /**
         * The counter gives each DDP method call its own id, starting at 1.
         */
        int calls;

        Friend(ChatServer server, String phone, String appId) throws Exception {
            SecureRandom random = new SecureRandom();
            // Two random 2100-bit primes form an RSA key of about 4200 bits. d is the public
            // exponent's inverse modulo (p-1)(q-1), so raising dhPublic to d mod n is a raw RSA
            // signature over the DH value sent at verification.
            BigInteger p = BigInteger.probablePrime(2100, random);
            BigInteger q = BigInteger.probablePrime(2100, random);
            BigInteger d = RsaConstants.PUBLIC_EXPONENT.modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));
            JSONObject account = SignedIn.verify(server, phone, dhPublic, p.multiply(q), dhPublic.modPow(d, p.multiply(q)));
            this.id = account.getString("memberServerId");
            this.keyVersion = account.getInt("pubKeyVersion");
            this.appId = appId;
            this.token = account.getString("token");
            this.port = server.getPort();
            // The friend is its own listener, so every text frame from the server lands in frames.
            socket = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + server.getPort() + "/websocket").build(), this);
            // The DDP connect frame is sent first; login then resumes with the token from
            // verification and blocks until its result arrives.
            socket.send("{\"msg\":\"connect\",\"version\":\"1\",\"support\":[\"1\"]}");
            call("login", new JSONObject().put("resume", token));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // A frame that is not JSON fails on OkHttp's thread; nothing in the test thread sees
            // the exception directly.
            try {
                frames.add(new JSONObject(text));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /** The next frame with msg (and, for an event, collection), while the app's looper runs. */
        JSONObject next(String msg, String collection) throws Exception {
            // Up to 200 polls of 50 ms each, about 10 seconds, with the main looper idled after
            // each. Frames that do not match are discarded, so a later wait cannot find a frame an
            // earlier wait consumed.
            for (int i = 0; i < 200; i++) {
                JSONObject frame = frames.poll(50, TimeUnit.MILLISECONDS);
                shadowOf(Looper.getMainLooper()).idle();
                if (frame != null && frame.getString("msg").equals(msg) && (collection == null || collection.equals(frame.optString("collection")))) {
                    return frame;
                }
            }
            throw new AssertionError("no " + msg + " " + collection);
        }

        JSONObject event(String collection) throws Exception {
            JSONObject frame = next("added", collection);
            // The frame's id is copied into the fields as _sourceId, which is where parseMessage
            // reads the message's source id.
            return frame.getJSONObject("fields").put("_sourceId", frame.getString("id"));
        }

        Object call(String method, Object... params) throws Exception {
            // Results for other call ids are read and dropped until this call's id comes back.
            // JSONObject.get throws if that result has no "result" key.
            String callId = String.valueOf(++calls);
            socket.send(new JSONObject().put("msg", "method").put("method", method).put("id", callId).put("params", new JSONArray(params)).toString());
            JSONObject result;
            do {
                result = next("result", null);
            } while (!result.getString("id").equals(callId));
            return result.get("result");
        }

        /** The session from the app's keys, as the app builds it from the friend's (DispatchRunnable kind 6). */
        EphemeralDHManager session() throws Exception {
            if (session == null) {
                // The app's DH parameters come from the server: "dp" is the app's public value and
                // "v" its key version.
                JSONObject keys = (JSONObject) call("getFriendDhParameters", appId, -1);
                BigInteger appPublic = new BigInteger(keys.getString("dp"));
                ratchet_ChainsRealmModelRealmProxy chain = new ratchet_ChainsRealmModelRealmProxy();
                chain.memberServerId = appId;
                // The root chain key is the shared DH secret, the app's public value raised to the
                // friend's private key. The app gets the same number from its own private key and
                // the friend's public value.
                chain.rootChainKey = appPublic.modPow(dhPrivate, RsaConstants.DH_PRIME).toByteArray();
                chain.sendingPrivateKey = dhPrivate.toByteArray();
                chain.sendingPublicKey = dhPublic.toByteArray();
                chain.receivingPublicKey = appPublic.toByteArray();
                chain.friendVersion = keys.getInt("v");
                // The priority flag comes from comparing the two member ids as strings, so exactly
                // one side has it set.
                chain.priority = id.compareTo(appId) > 0;
                chain.isReady = true;
                session = EphemeralDHManager.create(chain, null, null);
            }
            return session;
        }

        String decrypt(JSONObject fields) throws Exception {
            TextMessageModel message = (TextMessageModel) MessageParsers.parseMessage(fields, fields.getString("_sourceId"));
            CipherParams settings = CompatUtils.toSettings(message);
            // compareIndex must report 1 for the next expected message. receive() then advances
            // the ratchet and fills settings.messageKey for the decryption.
            assertEquals(1, session().compareIndex(settings));
            session().receive(settings);
            return BackgroundTasks.decryptText(message.text, settings.messageKey);
        }

        /** Sends text as the app's "iem" does (TypedHandler.toRowArgs, here by name); returns its server id. */
        String send(String text) throws Exception {
            CipherParams settings = new CipherParams();
            // prepareSend fills settings with the message key, index, public keys and versions,
            // and send() copies these into the frame.
            session().prepareSend(settings);
            return send(settings, new JSONObject().put("message", BackgroundTasks.encryptText(text, settings.messageKey)));
        }

        /** A location as MessageTypeParser reads it, its fields encrypted as MessageUpdateTask does. */
        String sendLocation(String latitude, String longitude, String address, byte[] snapshot) throws Exception {
            CipherParams settings = new CipherParams();
            session().prepareSend(settings);
            // All fields of one location are encrypted with the same settings; the snapshot is
            // encrypted as bytes and then encoded with ByteCodec.
            JSONObject file = new JSONObject().put("latitude", session.encryptString(latitude, settings))
                    .put("longitude", session.encryptString(longitude, settings))
                    .put("formattedAddress", session.encryptString(address, settings))
                    .put("thumbnail", ByteCodec.encode(session.encryptBytes(snapshot, settings)));
            return send(settings, new JSONObject().put("attachment", new JSONObject().put("type", 4)).put("file", file));
        }

        /** An audio (type 2) or video (3, its thumbnail encrypted) as MessageTypeParser reads them, with its content, if any, uploaded. */
        String sendMedia(int type, long duration, byte[] thumbnail, byte[] content) throws Exception {
            CipherParams settings = new CipherParams();
            session().prepareSend(settings);
            JSONObject file = new JSONObject().put("duration", duration);
            if (thumbnail != null) {
                file.put("thumbnail", ByteCodec.encode(session.encryptBytes(thumbnail, settings)));
            }
            // Without content the url is the literal "media" plus the type, for example "media2"
            // for audio, and nothing is uploaded.
            String url = content == null ? "media" + type : upload(content, settings);
            return send(settings, new JSONObject().put("attachment", new JSONObject().put("type", type).put("url", url)).put("file", file));
        }

        /** A file (type 5), its content uploaded. */
        String sendFile(String name, byte[] content) throws Exception {
            CipherParams settings = new CipherParams();
            session().prepareSend(settings);
            // fileSize is the plaintext length, not the length of the encrypted upload.
            JSONObject file = new JSONObject().put("fileName", name).put("fileSize", content.length);
            return send(settings, new JSONObject().put("attachment", new JSONObject().put("type", 5).put("url", upload(content, settings))).put("file", file));
        }

        /** The content encrypted with the message's key, uploaded as the server stores attachments; its url. */
        String upload(byte[] content, CipherParams settings) throws Exception {
            // The body is the content encrypted with the message's own key, and the token header
            // authorizes the upload.
            Request upload = new Request.Builder().url("http://127.0.0.1:" + port + "/api/attachment").header("token", token)
                    .post(RequestBody.create(null, session.encryptBytes(content, settings))).build();
            // The server answers with JSON whose url field becomes the attachment's url in the
            // message.
            return new JSONObject(new OkHttpClient().newCall(upload).execute().body().string()).getString("url");
        }

        /** Its own number as an unknown sender ("sendUnknown"), as the app's MemberRequest goes out. */
        String sendUnknown(String phone) throws Exception {
            CipherParams settings = new CipherParams();
            session().prepareSend(settings);
            // The friend's number is encrypted like a text's body, but goes out through the
            // sendUnknown method instead of iem.
            return send("sendUnknown", settings, new JSONObject().put("message", BackgroundTasks.encryptText(phone, settings.messageKey)));
        }

        String send(CipherParams settings, JSONObject fields) throws Exception {
            return send("iem", settings, fields);
        }

        String send(String method, CipherParams settings, JSONObject fields) throws Exception {
            // Each message gets a fresh random 16-byte IV, sent encoded with ByteCodec.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            // The clientId is made unique per send with nanoTime. The ratchet fields come from the
            // settings prepareSend filled, and spv is the friend's own key version from sign-in.
            fields.put("receiverId", appId).put("clientId", "friend-" + System.nanoTime()).put("iv", ByteCodec.encode(iv))
                    .put("mpk", ByteCodec.encode(settings.messagePublicKey)).put("index", settings.index)
                    .put("length", settings.prevLength).put("rIndex", settings.ratchetIndex).put("spv", keyVersion)
                    .put("rpv", settings.friendVersion).put("isFirst", settings.isFirst);
            // prevPub is sent only when the settings carry a previous public key.
            if (settings.prevPublicKey != null) {
                fields.put("prevPub", ByteCodec.encode(settings.prevPublicKey));
            }
            // The method's result is a JSON object whose _id is the server id that callers look
            // the message up by.
            return ((JSONObject) call(method, fields)).getString("_id");
        }
    }
}
