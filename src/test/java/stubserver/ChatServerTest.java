/*
 * Starts a ChatServer on a free local port before each test and stops it after. The test drives
 * the server with OkHttp form posts under /api/ and a WebSocket that exchanges JSON frames keyed
 * by "msg". signIn verifies a phone number by code to get a token, and login opens a socket,
 * connects and resumes with that token. The test covers a refused registration, then a message
 * from one signed-in user to another and its delivery report.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The server stand-in, driven over HTTP and WebSocket the way ApiClient and DdpClient talk. */
public class ChatServerTest {
    private final OkHttpClient http = new OkHttpClient();
    private ChatServer server;
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port, which getPort then reports for the URLs.
        server = new ChatServer(0);
        base = "http://127.0.0.1:" + server.getPort();
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * fields are name, value pairs: post("verifyUser", "phoneNumber", p, "code", c) sends two form
     * fields; an odd count throws at fields[i + 1].
     */
    private Response post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return http.newCall(new Request.Builder().url(base + "/api/" + path).post(form.build()).build()).execute();
    }

    /**
     * Reads the whole body as a string, so each response can be parsed only once.
     */
    private static JsonObject json(Response response) throws Exception {
        return JsonParser.parseString(response.body().string()).getAsJsonObject();
    }

    /** Integrity refused blocks sign-up; a member's number gets its code by SMS, a wrong code 410. */
    private String signIn(String phone) throws Exception {
        // The number is made a member before verification, so the server sends it a code.
        server.backend.addMember(phone);
        assertEquals(200, post("igotVerifyUser", "phoneNumber", phone, "countryCode", "49", "token", phone).code());
        String code = server.backend.lastCode(phone);
        assertNotNull(code);
        // Picks a code that is surely wrong: "111111" when the real code is "000000", otherwise
        // "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(410, post("verifyUser", "phoneNumber", phone, "code", wrong).code());
        Response right = post("verifyUser", "phoneNumber", phone, "code", code, "clientRSAPubKey", "k");
        assertEquals(200, right.code());
        // The token from the correct verification is what login later resumes with.
        return json(right).get("token").getAsString();
    }

    /**
     * Parses every text frame into JSON and queues it from OkHttp's listener thread; next() takes
     * frames off that queue on the test thread.
     */
    private static final class Socket extends WebSocketListener {
        final BlockingQueue<JsonObject> frames = new LinkedBlockingQueue<>();
        WebSocket webSocket;

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            frames.add(JsonParser.parseString(text).getAsJsonObject());
        }

        /**
         * Waits up to 5 s for each frame and throws away frames of other kinds, so a frame skipped
         * here is gone for later calls and the order of next() calls matters.
         */
        JsonObject next(String msg) throws InterruptedException {
            for (JsonObject frame; (frame = frames.poll(5, TimeUnit.SECONDS)) != null; ) {
                if (frame.get("msg").getAsString().equals(msg)) {
                    return frame;
                }
            }
            throw new AssertionError("no " + msg);
        }
    }

    private Socket login(String token) throws Exception {
        Socket socket = new Socket();
        socket.webSocket = http.newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + server.getPort() + "/websocket").build(), socket);
        // The connect frame has to come first; the "connected" reply must carry a session.
        socket.webSocket.send("{\"msg\":\"connect\",\"version\":\"1\",\"support\":[\"1\"]}");
        assertNotNull(socket.next("connected").get("session"));
        // Logs in with the token as a resume credential; a "result" frame that has a result field
        // counts as success.
        socket.webSocket.send("{\"msg\":\"method\",\"method\":\"login\",\"id\":\"1\",\"params\":[{\"resume\":\"" + token + "\"}]}");
        assertTrue(socket.next("result").has("result"));
        return socket;
    }

    @Test
    public void registersByCodeAndRoutesAMessageWithItsDeliveryState() throws Exception {
        // preregister hands out a keyId, and register with that keyId and integrity token "t" is
        // refused with 403 inside the JSON error object, not as the HTTP status.
        JsonObject nonce = json(post("preregister", "phoneNumber", "+4915100000001", "countryCode", "49")).getAsJsonObject("result");
        JsonObject refused = json(post("register", "phoneNumber", "+4915100000001", "keyId", nonce.get("keyId").getAsString(), "integrityToken", "t"));
        assertEquals(403, refused.getAsJsonObject("error").get("error").getAsInt());

        Socket alice = login(signIn("+4915100000001"));
        Socket bob = login(signIn("+4915100000002"));
        // Bob's member id is taken from addMember on his number, which signIn has already added.
        String bobId = server.backend.addMember("+4915100000002").id;
        // The "iem" params are positional: Bob's id, the text, then "c1", which the result echoes
        // as clientId.
        alice.webSocket.send("{\"msg\":\"method\",\"method\":\"iem\",\"id\":\"2\",\"params\":[\"" + bobId + "\",\"hello\",\"c1\",\"aXY=\",\"bXBr\",0,0,0,1,1,null,\"ad\",true]}");
        JsonObject sent = alice.next("result").getAsJsonObject("result");
        assertEquals("c1", sent.get("clientId").getAsString());

        // Bob's socket gets an "added" frame in "messages" whose messageServerId equals the _id in
        // Alice's result.
        JsonObject event = bob.next("added");
        assertEquals("messages", event.get("collection").getAsString());
        JsonObject fields = event.getAsJsonObject("fields");
        assertEquals("hello", fields.get("message").getAsString());
        assertEquals(sent.get("_id").getAsString(), fields.get("messageServerId").getAsString());

        // Bob calls messageSaveToDB with the server id; Alice then gets an "added" frame in
        // "sentMessages" as the delivery state.
        bob.webSocket.send("{\"msg\":\"method\",\"method\":\"messageSaveToDB\",\"id\":\"3\",\"params\":[\"" + sent.get("_id").getAsString() + "\",true]}");
        JsonObject delivered = alice.next("added");
        assertEquals("sentMessages", delivered.get("collection").getAsString());
        // Code 1000 is a normal WebSocket close.
        alice.webSocket.close(1000, null);
        bob.webSocket.close(1000, null);
    }
}
