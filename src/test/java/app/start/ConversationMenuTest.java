package app.start;

import static app.start.ConversationTextTest.find;
import static app.start.ConversationTextTest.idle;
import static app.start.ConversationTextTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.messageDetails.MessageDetailsActivity;
import com.chat.android.conversation.model.ConversationItem;
import com.chat.android.conversation.view.ConversationTextView;
import com.chat.android.share.ShareActivity;
import com.chat.android.tabPages.model.ShareListItem;

import app.chat.ConversationFragment;
import app.model2.Message2;
import io.realm.n0_2;
import org.json.JSONObject;
import share.ContactIndex;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ChatServer;

/**
 * Job 6 beyond the text itself, from the chat screen against the server stand-in: the own text is
 * readable in its row and goes from pending to at the server (the send's answer) and delivered
 * ("sentMessages"); the friend, not in the phone book, sends its number as an unknown sender, which
 * the app keeps, accepts ("unknownOK") and offers to add to the contacts; a long press opens the
 * message menu, taps select, and copy, details (a received message's times), forward (through the
 * share list) and delete run from it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationMenuTest {
    @Rule
    public final RunningServer running = new RunningServer();
    private final ChatServer server = running.server;

    @Before
    public void freshProcess() throws Exception {
        RunningServer.freshProcessLifecycle();
    }

    @Test
    public void messageMenuDeliveryAndUnknownSender() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String me = SignedIn.store(server, "+4915100000021");
        ConversationTextTest.Friend friend = new ConversationTextTest.Friend(server, "+4915100000022", me);
        ActivityController<ConversationActivity> screen = ConversationTextTest.openChat(friend.id);
        ConversationActivity chat = screen.get();
        ConversationFragment messages = chat.conversationFragment;

        // the own text: readable in its row, at the server once answered, delivered once the friend has it
        chat.bottomView.inputEditText.setText("hello, friend");
        chat.bottomView.sendButton.performClick();
        JSONObject sent = friend.event("messages");
        assertEquals("hello, friend", friend.decrypt(sent));
        Message2 own = stored(sent.getString("messageServerId"));
        for (int i = 0; i < 100 && own.getSeenStatus() < 1; i++) {
            idle();
        }
        assertEquals("at the server", 1, own.getSeenStatus());
        assertEquals("hello, friend", find(row(messages, own), ConversationTextView.class).getBodyTxt().getText().toString());
        friend.call("messageSaveToDB", sent.getString("messageServerId"), false);
        for (int i = 0; i < 100 && own.getSeenStatus() < 2; i++) {
            idle();
        }
        assertEquals("delivered", 2, own.getSeenStatus());

        // the friend is not in the phone book: its number comes as an unknown sender's
        friend.sendUnknown("+4915100000022");
        assertEquals("the app lets the unknown sender talk", me, friend.event("unknownR").getString("memberServerId"));
        for (int i = 0; i < 100 && messages.unknownSenderView.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        messages.unknownSenderView.addToContacts.performClick();
        Intent addContact = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, addContact.getAction());
        assertEquals("+4915100000022", addContact.getStringExtra("phone"));

        Message2 received = stored(friend.send("hello back"));
        idle();

        // a long press opens the menu on the message; while it is open, taps select and deselect
        find(row(messages, own), ConversationTextView.class).getBodyTxt().performLongClick();
        assertNotNull("the message menu is open", messages.actionMode);
        find(row(messages, received), ConversationTextView.class).getBodyTxt().performClick();
        assertEquals(2, messages.adapter.selectedItems.size());
        find(row(messages, received), ConversationTextView.class).getBodyTxt().performClick();
        assertEquals(1, messages.adapter.selectedItems.size());
        messages.actionMode.getMenu().performIdentifierAction(R.id.copy, 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello, friend", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull("the menu closes", messages.actionMode);

        // details of a received message: its arrival and reading times
        select(messages, received).getMenu().performIdentifierAction(R.id.context_details, 0);
        screen.pause();
        ActivityController<MessageDetailsActivity> detailsScreen = Robolectric.buildActivity(MessageDetailsActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup();
        MessageDetailsActivity details = detailsScreen.get();
        assertTrue("arrived", details.sentTimeView.getText().length() > 0);
        assertEquals("hello back", find(details.conversationItemView, ConversationTextView.class).getBodyTxt().getText().toString());
        detailsScreen.pause().stop().destroy();
        screen.resume();

        // forward: the share list picks the friend, the text goes again and the chat opens
        select(messages, own).getMenu().performIdentifierAction(R.id.forward, 0);
        Intent forward = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), forward.getComponent().getClassName());
        screen.pause();
        ActivityController<ShareActivity> shareScreen = Robolectric.buildActivity(ShareActivity.class, forward).create();
        for (int i = 0; i < 100 && n0_2.getDefaultInstance().n0(ContactIndex.class).k("talkerId", friend.id).n() == null; i++) {
            Thread.sleep(50);
        }
        ShareActivity picker = shareScreen.start().resume().visible().get();
        idle();
        RecyclerView targets = picker.shareFragment.recyclerView;
        for (int i = 0; i < targets.getChildCount(); i++) {
            View target = targets.getChildAt(i);
            if (target instanceof ShareListItem && friend.id.equals(((ShareListItem) target).getShare().getFriendId())) {
                target.performClick();
            }
        }
        picker.shareFragment.sendButton.performClick();
        assertEquals("hello, friend", friend.decrypt(friend.event("messages")));
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            idle();
            opened = shadowOf(picker).getNextStartedActivity();
        }
        assertEquals(friend.id, opened.getStringExtra("talkerId"));
        shareScreen.pause().stop().destroy();
        screen.resume();

        // delete, once confirmed
        select(messages, received).getMenu().performIdentifierAction(R.id.delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && stored(received.getMessageServerId()) != null; i++) {
            idle();
        }
        assertNull("deleted", stored(received.getMessageServerId()));
        screen.pause().stop().destroy();
    }

    /** A long press on the message's row: the menu opens with it selected. */
    private static androidx.appcompat.view.ActionMode select(ConversationFragment messages, Message2 message) throws Exception {
        idle();
        find(row(messages, message), ConversationTextView.class).getBodyTxt().performLongClick();
        assertEquals(1, messages.adapter.selectedItems.size());
        return messages.actionMode;
    }

    /** The chat's row that shows message. */
    private static ConversationItem row(ConversationFragment messages, Message2 message) throws Exception {
        for (int attempt = 0; attempt < 100; attempt++) {
            RecyclerView list = messages.recyclerView;
            for (int i = 0; i < list.getChildCount(); i++) {
                ConversationItem item = (ConversationItem) list.getChildAt(i);
                if (item.getMessage() != null && message.getUniqueId().equals(item.getMessage().getUniqueId())) {
                    return item;
                }
            }
            idle();
        }
        throw new AssertionError("no row for " + message.getUniqueId());
    }
}
