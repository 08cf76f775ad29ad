/*
 * Speaks the DDP protocol over an OkHttp WebSocket. Outgoing method calls get an id and register
 * their callback in pendingCalls. sendMessage then serializes them and either writes the frame to
 * the socket or hands the call to MediaHelper. Incoming text frames go through handleMessage,
 * which matches replies to pendingCalls by id, forwards collection events to the
 * SocketEventHandler and answers pings. reset clears per-connection state, and notifySubscriptions
 * runs it before telling every subscription to start again or cancel. The socket field must be
 * assigned before any frame can be written; sendFrame throws otherwise.
 */
package app.ddp;

import app.logging.AppStartup;

import android.content.Context;

import app.click.TaggedHolder;

import app.base.AppConfig;

import app.alrinix.ActionHandler;

import com.chat.android.MyApplication;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import okhttp3.WebSocket;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.call6.CallManager;
import app.call6.MediaHelper;

import app.text.AudioSampleRates;

import app.connection.ConnectionMonitor;
import app.connection.ServiceStarter;

import app.events.SocketEventHandler;

import app.chat.media2.MultiHolder;

import app.util.functional.Stream;

import app.connect.ErrorDispatcher;
import app.connect.TaskPhases;

import app.attachment.FileMimeTypes;

import app.callbacks.StringListener;
import app.callbacks.TaskStep;

import b7.ResultCallback;


public final class DdpClient {
    /**
     * The constructor takes the first entry as the version in use and stores it in lastVersion.
     */
    public static final String[] SUPPORTED_VERSIONS = {"1"};
    /**
     * One Jackson mapper serves both ways: it writes outgoing maps and parses incoming frames.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * Holds the id of the most recent "login" call, so handleMessage can recognize the login's
     * result. It is static, so every client instance shares it.
     */
    public static String lastLoginId = "";
    public final ServiceStarter messageQueue;
    /**
     * A "pong" from the server resets it to 0.
     */
    public int messageCount;
    public WebSocket socket;
    /**
     * Maps call or subscription ids to whatever waits for the reply: a ResultCallback for method
     * results, or a StringListener or TaskStep for subscription replies. An entry leaves the map
     * when its reply arrives; reset swaps in a new map, so callbacks still waiting never hear
     * back.
     */
    public HashMap pendingCalls;
    /**
     * Set once the server answers the login call without an error; reset clears it.
     */
    public boolean resumed;
    /**
     * Session id from the last "connected" message; null after reset.
     */
    public String sessionId;
    /**
     * While true, sendMessage writes login calls and non-method messages such as pongs to the
     * socket. reset and notifySubscriptions clear it.
     */
    public boolean reconnecting;
    /**
     * Set when "connected" arrives, cleared by reset.
     */
    public boolean ready;
    public boolean loginStarted;
    /**
     * Values are TaskPhases objects; notifySubscriptions and the login result both walk over them.
     */
    public final HashMap subscriptions;
    public final SocketEventHandler cache;
    public final MultiHolder documents;
    public final TaggedHolder heartbeat;
    public final ActionHandler reconnectMonitor;
    public final ConnectionMonitor storage;
    public final MediaHelper messageSender;
    public final ErrorDispatcher errorListener;
    public String lastVersion;
    public final AppStartup userStore;
    public final CallManager retryPolicy;

    public DdpClient(Context context) {
        this.messageQueue = new ServiceStarter(0);
        this.messageCount = 0;
        this.pendingCalls = new HashMap();
        this.resumed = false;
        this.ready = false;
        this.errorListener = new ErrorDispatcher();
        // The version is read from SUPPORTED_VERSIONS itself, so the membership check passes
        // whenever that array has an entry.
        String version = SUPPORTED_VERSIONS[0];
        boolean contains = Arrays.asList(SUPPORTED_VERSIONS).contains(version);
        if (!contains) {
            throw new IllegalArgumentException(AudioSampleRates.concat("DDP protocol version not supported: ", version));
        } else if (context != null) {
            // The context is only checked for null; the shared state comes from the MyApplication
            // singleton.
            this.storage = MyApplication.getInstance().getCache();
            MyApplication application = MyApplication.getInstance();
            // The first client built stores the cache's logger on the application, and later ones
            // reuse it.
            if (application.appStartup == null) {
                application.appStartup = application.getCache().logger;
            }
            this.userStore = application.appStartup;
            this.subscriptions = new HashMap();
            this.cache = new SocketEventHandler();
            this.documents = new MultiHolder(11);
            this.heartbeat = new TaggedHolder(3);
            this.retryPolicy = new CallManager(6, null);
            this.messageSender = new MediaHelper(5);
            new FileMimeTypes(3);
            // reset gives the per-connection fields their start values. It runs before
            // reconnectMonitor is assigned, which it does not touch.
            this.reset();
            this.reconnectMonitor = new ActionHandler(this);
            this.lastVersion = version;
        } else {
            throw new IllegalArgumentException("The context reference may not be null");
        }
    }

    // Returns the next call id from a counter kept in shared preferences; calls from several
    // threads take one id each.
    public static synchronized String generateId() {
        String str = "";
        Context appContext = MyApplication.getAppContext();
        AppConfig appConfig = new AppConfig();
        // The counter starts at 1 when "max" has never been written.
        int i = appContext.getApplicationContext().getSharedPreferences("prefs", 0).getInt("max", 1);
        String g = SharedStaticHelpers.g(str, i);
        Context appContext2 = MyApplication.getAppContext();
        AppConfig appConfig2 = new AppConfig();
        // apply writes to disk in the background but updates the in-memory value at once, so the
        // next call reads i + 1 even before the write lands.
        appContext2.getApplicationContext().getSharedPreferences("prefs", 0).edit().putInt("max", i + 1).apply();
        return g;
    }

    /**
     * Sends a method call under a newly generated id; "-1" is the marker that callWithId replaces.
     */
    public final void call(String str, Object[] objArr, ResultCallback callback) {
        this.callWithId("-1", str, objArr, callback);
    }

    public final void callWithId(String str, String str2, Object[] objArr, ResultCallback callback) {
        if (str.equals("-1")) {
            str = DdpClient.generateId();
        }
        // With no callback nothing waits in pendingCalls, so handleMessage drops the server's
        // result.
        if (callback != null) {
            this.pendingCalls.put(str, callback);
        }
        HashMap hashMap = new HashMap();
        hashMap.put("msg", "method");
        hashMap.put("method", str2);
        hashMap.put("id", str);
        // With null arguments the "params" key is left out, and sendMessage will then not pass the
        // call to MediaHelper.
        if (objArr != null) {
            hashMap.put("params", objArr);
        }
        // Recording the login id lets handleMessage spot the login result and mark the client
        // resumed.
        if (str2.equals("login")) {
            lastLoginId = str;
        }
        this.sendMessage(hashMap);
    }

    public final void notifySubscriptions(boolean z) {
        this.reconnecting = false;
        // Per-connection state is cleared first, so callbacks from the old connection are dropped
        // before subscriptions are told anything.
        this.reset();
        // An exception from any subscription ends the loop silently, and the subscriptions after
        // it in the map are not notified.
        try {
            HashMap hashMap = this.subscriptions;
            if (hashMap != null) {
                // With true, each subscription gets onStart2; with false, each gets onCancel.
                if (z) {
                    Stream holder = Stream.fromIterable(hashMap.values());
                    while (holder.iterator.hasNext()) {
                        ((TaskPhases) holder.iterator.next()).onStart2();
                    }
                    return;
                }
                Stream holder2 = Stream.fromIterable(hashMap.values());
                while (holder2.iterator.hasNext()) {
                    ((TaskPhases) holder2.iterator.next()).onCancel();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the client to its not-connected state: flags off, session and pending callbacks
     * gone, and the primary map of the documents holder emptied.
     */
    public final void reset() {
        this.loginStarted = false;
        this.ready = false;
        ((HashMap) this.documents.primary).clear();
        this.heartbeat.flag = false;
        this.reconnecting = false;
        this.pendingCalls = new HashMap();
        this.sessionId = null;
        this.resumed = false;
    }

    public final void sendMessage(HashMap hashMap) {
        String str;
        try {
            // Jackson turns the map into JSON, with an Object[] of params becoming a JSON array.
            str = MAPPER.writeValueAsString(hashMap);
        } catch (Exception e) {
            // A serialization failure is reported here; str then stays null and the method throws.
            ErrorDispatcher dispatcher = this.errorListener;
            if (dispatcher != null) {
                dispatcher.onError(e);
            }
            str = null;
        }
        if (str == null) {
            throw new IllegalArgumentException("Object would be serialized to `null`");
        }
        try {
            // The JSON is parsed again with org.json so the routing below can read "method", "id"
            // and "params".
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("method")) {
                String string = jSONObject.getString("method");
                // Non-login method calls go out as a raw frame when ConnectionAndImageHelpers.hasServerSession() is true. Otherwise
                // they are passed to MediaHelper, and only if params are present. A method call
                // with no params is not sent at all on that path.
                if (!string.equals("login")) {
                    if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                        try {
                            this.sendFrame(str);
                        } catch (IllegalStateException e3) {
                            // With no socket, the waiting callback is removed and failed with the
                            // exception message, so the caller learns of it.
                            String callId = jSONObject.optString("id", null);
                            Object callback = this.pendingCalls.remove(callId);
                            if (callback instanceof ResultCallback) {
                                ((ResultCallback) callback).onFailure(e3.getMessage(), null, null, callId);
                            }
                        }
                        return;
                    }
                    String string2 = jSONObject.getString("id");
                    if (jSONObject.has("params")) {
                        JSONArray jSONArray = jSONObject.getJSONArray("params");
                        MediaHelper aVar = this.messageSender;
                        String jSONArray2 = jSONArray.toString();
                        aVar.getClass();
                        MediaHelper.dispatchMethod(string2, string, jSONArray2);
                    }
                    return;
                }
            }
            // Login calls and all non-method messages reach the socket only while reconnecting is
            // true; otherwise they are dropped. Any exception here, including a missing socket, is
            // swallowed.
            if (this.reconnecting) {
                this.sendFrame(str);
            }
        } catch (Exception e2) {
        }
    }

    /** Signs in with the token that sign-up stored (DDP "login" with resume); no token, no login. */
    public final void login() {
        String token = MyApplication.getInstance().sessionSecret;
        if (token != null && !token.isEmpty()) {
            HashMap resume = new HashMap();
            resume.put("resume", token);
            // No callback is registered, so the login reply is seen only through lastLoginId in
            // handleMessage.
            this.call("login", new Object[]{resume}, null);
        }
    }

    /**
     * Handles one text frame from the server. "connected" keeps the session and logs in with the
     * stored token; the login's own result (lastLoginId) marks the client resumed and gives every
     * subscription onFinish. Method results and subscription replies go to the callback kept in
     * pendingCalls under their id, events to the cache. A ping is answered, a pong clears the
     * count of unanswered pings.
     */
    public final void handleMessage(String str) {
        try {
            // Malformed JSON throws here and ends up at errorListener below.
            JsonNode message = MAPPER.readTree(str);
            // A frame without an id yields null here.
            String id = message.path("id").asText(null);
            // A frame without "msg" reads as "" and falls through to default.
            switch (message.path("msg").asText()) {
                case "connected": {
                    this.sessionId = message.path("session").asText(null);
                    this.ready = true;
                    login();
                    return;
                }
                case "result": {
                    // The callback is taken out before the error check, so a failed call also
                    // leaves pendingCalls.
                    Object callback = this.pendingCalls.remove(id);
                    JsonNode error = message.path("error");
                    // hasNonNull treats an explicit "error": null as success.
                    if (message.hasNonNull("error")) {
                        if (callback instanceof ResultCallback) {
                            ((ResultCallback) callback).onFailure(error.path("error").asText(), error.path("reason").asText(null), error.path("details").asText(null), id);
                        }
                        return;
                    }
                    // For example, login sent with id "7" sets lastLoginId to "7". A later
                    // error-free result with id "7" sets resumed and calls onFinish on each
                    // subscription. Since login registers no callback, nothing else runs.
                    if (id != null && id.equals(lastLoginId)) {
                        this.resumed = true;
                        // The loop walks a copy of the values, so an onFinish that changes
                        // subscriptions does not disturb it.
                        for (Object phases : this.subscriptions.values().toArray()) {
                            ((TaskPhases) phases).onFinish();
                        }
                    }
                    if (callback instanceof ResultCallback) {
                        // An absent "result" gives onSuccess a null; otherwise the callback gets
                        // the result as JSON text.
                        JsonNode result = message.get("result");
                        ((ResultCallback) callback).onSuccess(result == null ? null : result.toString(), id);
                    }
                    return;
                }
                case "added":
                case "changed":
                    // Both kinds pass the collection name, document id and fields JSON text to the
                    // same handler.
                    this.cache.onEvent(message.path("collection").asText(), id, message.path("fields").toString());
                    return;
                case "ready":
                    // Each entry in "subs" is a subscription id; a missing array yields no
                    // iterations. A listener of any other type is removed without being called.
                    for (JsonNode sub : message.path("subs")) {
                        Object listener = this.pendingCalls.remove(sub.asText());
                        if (listener instanceof StringListener) {
                            ((StringListener) listener).onSuccess(sub.asText());
                        }
                    }
                    return;
                case "nosub": {
                    Object listener = this.pendingCalls.remove(id);
                    JsonNode error = message.path("error");
                    // Any error field that is absent reaches onError as null.
                    if (listener instanceof StringListener) {
                        ((StringListener) listener).onError(error.path("error").asText(null), error.path("reason").asText(null), error.path("details").asText(null));
                    } else if (listener instanceof TaskStep) {
                        // The step given to unsubscribe runs once the server has ended the
                        // subscription.
                        ((TaskStep) listener).execute();
                    }
                    return;
                }
                case "ping": {
                    HashMap pong = new HashMap();
                    pong.put("msg", "pong");
                    // The pong echoes the id only when the ping carried one.
                    if (id != null) {
                        pong.put("id", id);
                    }
                    // sendMessage writes this pong only while reconnecting is true.
                    this.sendMessage(pong);
                    return;
                }
                case "pong":
                    this.messageCount = 0;
                    return;
                // Any other message type is ignored.
                default:
            }
        } catch (Exception e) {
            // This catches parse errors and any exception thrown by a callback above.
            this.errorListener.onError(e);
        }
    }

    public final void sendFrame(String str) {
        WebSocket uVar = this.socket;
        if (uVar != null) {
            // A closed or failed socket drops the frame without any signal to the caller; past
            // 16 MiB of queued frames the socket closes itself with code 1001.
            uVar.send(str);
            return;
        }
        // sendMessage catches this on the server-session path and fails the matching call.
        throw new IllegalStateException("You must have called the 'connect' method before you can send data");
    }
}
