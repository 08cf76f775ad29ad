package com.chat.android.conversation.attachment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.chat.android.conversation.ConversationActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.conversation.input.BottomViewTask;
import app.chat.sync.CallTaskManager;
import app.ddp.ClientHolder;
import app.model2.Message2;
import app.start.SignedIn;
import io.realm.n0_2;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.ChatServer;

/**
 * Job 7, its start: a file picked from the chat's attachment menu is copied into the app's blob
 * store and stored in the chat as a file message to the friend. (Its upload is not reached yet:
 * FileMessageSender.saveFileMessage stores the message and hands it to no sender.)
 */
@RunWith(RobolectricTestRunner.class)
public class FileAttachmentTest {
    private ChatServer server;

    @Before
    public void startServer() throws Exception {
        ClientHolder.client.reset();
        server = new ChatServer(0);
        System.setProperty("chat.server", "127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("chat.server");
    }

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
        screen.pause().stop().destroy();
        realm.close();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
