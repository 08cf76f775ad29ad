package com.chat.android.conversation.attachment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.view.RetryTransferView;
import com.chat.android.messageModel.FileMessageModel;

import java.io.File;
import java.io.FileOutputStream;

import app.attachment5.FileMessageSender;
import app.conversation.input.BottomViewTask;
import app.chat.sync.CallTaskManager;
import app.message.parse.MessageParsers;
import app.model2.Message2;
import app.start.RunningServer;
import app.start.SignedIn;
import io.realm.n0_2;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.ChatServer;

/**
 * Job 7, its start: a file picked from the chat's attachment menu is copied into the app's blob
 * store and stored in the chat as a file message to the friend, typed as a file, waiting for its
 * upload (the row shows the upload button). (The upload itself is not reached: the hub has no
 * sender for own files, see the README.)
 */
@RunWith(RobolectricTestRunner.class)
public class FileAttachmentTest {
    @Rule
    public final RunningServer running = new RunningServer();
    private final ChatServer server = running.server;

    @Test
    public void pickedFileGoesIntoChat() throws Exception {
        SignedIn.store(server, "+4915100000021");
        String friend = server.backend.addMember("+4915100000022").id;
        n0_2 realm = n0_2.getDefaultInstance();
        realm.beginTransaction();
        new CallTaskManager(5).createChatUser("Bob", "+4915100000022", friend, null, true, "", 0, true, realm);
        realm.commitTransaction();
        ActivityController<ConversationActivity> screen = Robolectric.buildActivity(ConversationActivity.class,
                ConversationActivity.createTalkerIntent(RuntimeEnvironment.getApplication(), friend)).setup();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("some notes".getBytes());
        }
        // the attachment menu's "file" entry, once storage may be read, opens the document picker
        new BottomViewTask(screen.get().bottomView, 4).run();
        Intent pick = shadowOf(screen.get()).getNextStartedActivity();
        shadowOf(screen.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Message2 sent = null;
        for (int i = 0; i < 200 && sent == null; i++) {
            idle();
            sent = (Message2) realm.n0(Message2.class).k("talkerId", friend).n();
        }
        assertNotNull("the file goes into the chat", sent);
        assertEquals(10, sent.getAttachment().getSize());
        assertEquals(FileMessageSender.fileIcon, sent.getMessageText());
        assertNotEquals("its own unique id", FileMessageSender.fileIcon, sent.getUniqueId());
        assertTrue("typed as a file", MessageParsers.buildMessage(sent, null) instanceof FileMessageModel);
        assertEquals("waiting for its upload", 5, sent.getAttachment().getTransferState());
        assertNotNull("the row offers the upload", find(screen.get().getWindow().getDecorView(), RetryTransferView.class));
        screen.pause().stop().destroy();
        realm.close();
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
