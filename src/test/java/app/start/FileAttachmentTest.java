package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chat.android.MyApplication;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.view.LoadingTransferView;
import com.chat.android.conversation.view.RetryTransferView;
import com.chat.android.messageModel.FileMessageModel;

import java.io.File;
import java.io.FileOutputStream;

import app.chat.cipher.CipherParams;
import app.conversation.input.BottomViewTask;
import app.message.parse.MessageParsers;
import app.model2.Message2;
import app.support.CompatUtils;
import io.realm.n0_2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.ChatServer;

/**
 * Job 7, a file to the other member: a file picked from the chat's attachment menu is copied into
 * the app's blob store and stored in the chat as a file message, waiting for its upload (the row
 * offers it). Its upload, cancelled from the row, sends nothing and is offered again. Tapped, its
 * content goes up encrypted with the message key and the message reaches the friend with its name
 * and size, who fetches the content and decrypts it; the own message keeps the server's id and
 * ends uploaded (state 7).
 */
@RunWith(RobolectricTestRunner.class)
public class FileAttachmentTest {
    @Rule
    public final RunningServer running = new RunningServer();
    private final ChatServer server = running.server;

    @Before
    public void freshProcess() throws Exception {
        RunningServer.freshProcessLifecycle();
    }

    @Test
    public void pickedFileReachesFriend() throws Exception {
        String me = SignedIn.store(server, "+4915100000021");
        ConversationTextTest.Friend friend = new ConversationTextTest.Friend(server, "+4915100000022", me);
        ActivityController<ConversationActivity> screen = ConversationTextTest.openChat(friend.id);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("some notes".getBytes());
        }
        // the attachment menu's "file" entry opens the document picker
        new BottomViewTask(screen.get().bottomView, 4).run();
        Intent pick = shadowOf(screen.get()).getNextStartedActivity();
        shadowOf(screen.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Message2 sent = stored(friend.id, -1);
        assertTrue("typed as a file", MessageParsers.buildMessage(sent, null) instanceof FileMessageModel);
        assertEquals("waiting for its upload", 5, sent.getAttachment().getTransferState());
        RetryTransferView upload = null;
        for (int i = 0; i < 100 && upload == null; i++) {
            idle();
            upload = find(screen.get().getWindow().getDecorView(), RetryTransferView.class);
        }
        assertNotNull("the row offers the upload", upload);
        // the upload, held up at the server, is cancelled from its row's loading view: the
        // attachment is failed (8), its row offers the upload again, and the message stays here
        synchronized (server.backend) {
            upload.performClick();
            stored(friend.id, 3);
            find(screen.get().getWindow().getDecorView(), LoadingTransferView.class).performClick();
            stored(friend.id, 8);
        }
        for (int i = 0; i < 40; i++) {
            idle();
        }
        assertEquals("cancelled", 8, stored(friend.id, -1).getAttachment().getTransferState());
        assertTrue("the cancel threw nothing", ((Handler) MyApplication.getInstance().callbackHandler.primary).getLooper().getThread().isAlive());
        for (JSONObject frame : friend.frames) {
            assertTrue("a cancelled upload sends nothing", !"messages".equals(frame.optString("collection")));
        }
        upload = find(screen.get().getWindow().getDecorView(), RetryTransferView.class);
        upload.performClick();

        JSONObject fields = friend.event("messages");
        assertEquals("notes.txt", fields.getJSONObject("file").getString("fileName"));
        assertEquals("10", fields.getJSONObject("file").getString("fileSize"));
        CipherParams settings = CompatUtils.toSettings(MessageParsers.parseMessage(fields, fields.getString("_sourceId")));
        friend.session().receive(settings);
        byte[] content = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.getPort() + "/api/attachment/"
                + fields.getJSONObject("attachment").getString("url")).build()).execute().body().bytes();
        assertEquals("some notes", new String(friend.session().decryptBytes(content, settings)));
        assertEquals("uploaded", fields.getString("messageServerId"), stored(friend.id, 7).getMessageServerId());
        screen.pause().stop().destroy();
    }

    /** The message to talkerId, once its attachment is in state (any state for -1). */
    private static Message2 stored(String talkerId, int state) throws InterruptedException {
        Message2 stored = null;
        for (int i = 0; i < 200 && (stored == null || state >= 0 && stored.getAttachment().getTransferState() != state); i++) {
            idle();
            n0_2 realm = n0_2.getDefaultInstance();
            stored = (Message2) realm.n0(Message2.class).k("talkerId", talkerId).n();
            realm.close();
        }
        assertNotNull(stored);
        return stored;
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
