/*
 * Puts the app into a signed-in, online state, stores a chat user "Bob" with talkerId "bob1", then
 * opens ShareActivity with an ACTION_SEND plain-text intent. It waits for the share list's rows,
 * picks Bob, presses send, and checks that ConversationActivity is started for "bob1" and that a
 * Message2 for him holds the shared text. Background work is bridged by polling loops that sleep
 * and idle the main looper.
 */
package com.chat.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.chat.android.conversation.ConversationActivity;

import app.chat.sync.CallTaskManager;
import app.model2.Message2;
import io.realm.n0_2;
import share.ContactIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Job 12: a text another app shares is sent to the chat picked in the share list, which opens. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Test
    public void sharedTextGoesToPickedChat() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes the flags at once, before the activity is built, where apply() could
        // still be pending.
        app.getSharedPreferences("prefs", 0).edit().putBoolean("saveLogin", true).putBoolean("createProfile", true).commit();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Both INTERNET and VALIDATED are set on the active network, so connectivity checks see a
        // working connection rather than a merely present one.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        n0_2 realm = n0_2.getDefaultInstance();
        realm.beginTransaction();
        // Realm writes need an open transaction, hence the begin and commit around the insert;
        // "bob1" is the talkerId the rest of the test looks for.
        new CallTaskManager(5).createChatUser("Bob", "+4915100000002", "bob1", null, true, "", 0, true, realm);
        realm.commitTransaction();

        Intent share = new Intent(app, ShareActivity.class).setAction(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "hello there");
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, share).create();
        // the share list's rows are rebuilt in the background
        for (int i = 0; i < 100 && n0_2.getDefaultInstance().n0(ContactIndex.class).k("talkerId", "bob1").n() == null; i++) {
            // At most 100 waits of 50 ms, about 5 s; if the row never appears the test still goes
            // on and fails at the click below.
            Thread.sleep(50);
        }
        // The activity is only started and shown after Bob's row exists, so the list it shows
        // includes him.
        ShareActivity activity = controller.start().resume().visible().get();
        // Idling the main looper runs the posted layout work, so the RecyclerView has view holders
        // to find.
        shadowOf(Looper.getMainLooper()).idle();
        // Bob's row is expected at adapter position 1; clicking it selects him, which namesText
        // then shows.
        activity.shareFragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Bob", activity.shareFragment.namesText.getText().toString());

        activity.shareFragment.sendButton.performClick();
        Intent next = null;
        // Polls for up to about 5 s, idling the looper on each pass so work posted after sending
        // can run, until a started activity is recorded.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the picked chat opens", next);
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bob1", next.getStringExtra("talkerId"));
        // The Message2 found for talkerId "bob1" through the test's own realm carries the shared
        // text.
        Message2 sent = (Message2) realm.n0(Message2.class).k("talkerId", "bob1").n();
        assertEquals("hello there", sent.getMessageText());
        // Closes the realm opened at the start of the test.
        realm.close();
    }
}
