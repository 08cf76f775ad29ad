/*
 * Tests sending media from a chat against a stub server: a picked file is stored, its upload is
 * cancelled, and it is sent again until the friend can decrypt it; a second test checks that a
 * video trim survives the review screen being recreated. Before each test, freshProcess resets the
 * process lifecycle. The helpers poll: stored reads the chat's message from the realm until its
 * attachment reaches a wanted state, find searches the window's views for a visible view of a
 * type, and trimmer searches nested fragments. idle sleeps and then runs the main looper, and the
 * polling loops call it so posted work can finish.
 */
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
import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.gallery.classes.MediaSendActivity;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.conversation.view.LoadingTransferView;
import com.chat.android.conversation.view.RetryTransferView;
import com.chat.android.messageModel.FileMessageModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.alrinix.MediaEdit;
import app.alrinix.VideoTrimFragment;
import app.chat.cipher.CipherParams;
import app.conversation.input.BottomViewTask;
import app.message.parse.MessageParsers;
import app.model2.Message2;
import app.media3.MediaUtils;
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
import types.MessageType;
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
        // Each test starts from a reset process lifecycle, done by the RunningServer helper.
        RunningServer.freshProcessLifecycle();
    }

    @Test
    public void pickedFileReachesFriend() throws Exception {
        String me = SignedIn.store(server, "+4915100000021");
        ConversationTextTest.Friend friend = new ConversationTextTest.Friend(server, "+4915100000022", me);
        // The controller is kept so the chat screen can be paused, stopped and destroyed at the
        // end.
        ActivityController<ConversationActivity> screen = ConversationTextTest.openChat(friend.id);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is 10 bytes, which is the fileSize the friend is later expected to see.
            out.write("some notes".getBytes());
        }
        // the attachment menu's "file" entry opens the document picker
        new BottomViewTask(screen.get().bottomView, 4).run();
        Intent pick = shadowOf(screen.get()).getNextStartedActivity();
        // The result is handed back with the file's Uri as its data, as the document picker would
        // return it.
        shadowOf(screen.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Message2 sent = stored(friend.id, -1);
        assertTrue("typed as a file", MessageParsers.buildMessage(sent, null) instanceof FileMessageModel);
        assertEquals("waiting for its upload", 5, sent.getAttachment().getTransferState());
        RetryTransferView upload = null;
        // Up to 100 idles are given for the row to show a visible upload view.
        for (int i = 0; i < 100 && upload == null; i++) {
            idle();
            upload = find(screen.get().getWindow().getDecorView(), RetryTransferView.class);
        }
        assertNotNull("the row offers the upload", upload);
        // the upload, held up at the server, is cancelled from its row's loading view: the
        // attachment is failed (8), its row offers the upload again, and the message stays here
        synchronized (server.backend) {
            // Holding the backend's monitor is what holds the upload up, so state 3 can be seen
            // and cancelled from the loading view before the upload can finish.
            upload.performClick();
            stored(friend.id, 3);
            find(screen.get().getWindow().getDecorView(), LoadingTransferView.class).performClick();
            stored(friend.id, 8);
        }
        // Forty idles let the cancelled work settle before the checks.
        for (int i = 0; i < 40; i++) {
            idle();
        }
        assertEquals("cancelled", 8, stored(friend.id, -1).getAttachment().getTransferState());
        // The callback handler's looper thread has to be alive still, which shows the cancel threw
        // nothing on it.
        assertTrue("the cancel threw nothing", ((Handler) MyApplication.getInstance().callbackHandler.primary).getLooper().getThread().isAlive());
        for (JSONObject frame : friend.frames) {
            assertTrue("a cancelled upload sends nothing", !"messages".equals(frame.optString("collection")));
        }
        upload = find(screen.get().getWindow().getDecorView(), RetryTransferView.class);
        upload.performClick();

        // Only the retry sends the message; the friend's event carries its fields, including the
        // file name, the size and the attachment url.
        JSONObject fields = friend.event("messages");
        assertEquals("notes.txt", fields.getJSONObject("file").getString("fileName"));
        assertEquals("10", fields.getJSONObject("file").getString("fileSize"));
        // The cipher settings come from the parsed message, and the friend's session must receive
        // them before it can decrypt the fetched bytes.
        CipherParams settings = CompatUtils.toSettings(MessageParsers.parseMessage(fields, fields.getString("_sourceId")));
        friend.session().receive(settings);
        // The encrypted content is fetched over HTTP from the stub server's attachment endpoint on
        // the local port.
        byte[] content = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.getPort() + "/api/attachment/"
                + fields.getJSONObject("attachment").getString("url")).build()).execute().body().bytes();
        assertEquals("some notes", new String(friend.session().decryptBytes(content, settings)));
        // stored waits for state 7, and the stored message must then carry the server id from the
        // friend's event.
        assertEquals("uploaded", fields.getString("messageServerId"), stored(friend.id, 7).getMessageServerId());
        screen.pause().stop().destroy();
    }

    /** A video's trim in the pre-send review is kept when the review is recreated from its saved state. */
    @Test
    public void reviewKeepsVideoTrimWhenRecreated() throws Exception {
        Uri video = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"));
        ArrayList<Media> media = new ArrayList<>(List.of(new Media("clip", new UriModel(video), "video/mp4", MessageType.video, 10L)));
        // One video is launched into the pre-send review; the review activity is built from the
        // intent this starts.
        MediaUtils.launchMediaSend("Bob", new ArrayList<>(List.of("bob1")), media);
        ActivityController<MediaSendActivity> review = Robolectric.buildActivity(MediaSendActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        VideoTrimFragment trimmer = null;
        for (int i = 0; i < 100 && (trimmer = trimmer(review.get().getSupportFragmentManager())) == null; i++) {
            idle();
        }
        // The assertions expect this call to give a start of 1000 and an end of 3000.
        trimmer.updateTrimRange(5000, 1000, 3000, false, true);
        review.recreate();
        // The loop compares references: it waits until the recreated review's view model holds an
        // object other than the old fragment's trimRange.
        for (int i = 0; i < 100 && review.get().mediaViewModel.getInfoByUri(video) == trimmer.trimRange; i++) {
            idle();
        }
        MediaEdit kept = (MediaEdit) review.get().mediaViewModel.getInfoByUri(video);
        assertEquals(1000, kept.start);
        assertEquals(3000, kept.end);
        assertTrue(kept.valid);
        review.pause().stop().destroy();
    }

    /**
     * Depth-first search through child fragment managers; the first trim fragment found is
     * returned, and null if there is none.
     */
    private static VideoTrimFragment trimmer(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            VideoTrimFragment found = fragment instanceof VideoTrimFragment ? (VideoTrimFragment) fragment : trimmer(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The message to talkerId, once its attachment is in state (any state for -1). */
    private static Message2 stored(String talkerId, int state) throws InterruptedException {
        Message2 stored = null;
        // Polling goes on while no message is found or a wanted state is not yet reached; for -1
        // the state check is skipped. Each pass opens a new realm to see the latest commits and
        // closes it again.
        for (int i = 0; i < 200 && (stored == null || state >= 0 && stored.getAttachment().getTransferState() != state); i++) {
            idle();
            n0_2 realm = n0_2.getDefaultInstance();
            stored = (Message2) realm.n0(Message2.class).k("talkerId", talkerId).n();
            realm.close();
        }
        // Only a missing message fails here; after 200 rounds a message in another state is still
        // returned.
        assertNotNull(stored);
        return stored;
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // Only a visible view matches, but the children of an invisible group are still searched.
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
        // Sleeps before idling, the reverse order of the first test's waitFor.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
