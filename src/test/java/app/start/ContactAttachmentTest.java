/*
 * Each test gets a freshly started server from the RunningServer rule and a process lifecycle
 * reset before it runs. It then signs the app in as one member and drives real activities, waiting
 * by polling the main looper for a bounded number of rounds. PhoneBook is registered under the
 * contacts authority only where a test needs it, and answers queries with fixed rows chosen by the
 * URI's path. A Friend client from ConversationTextTest shares a ratchet with the app: it decrypts
 * the contact the app sends, and encrypts and sends the same contact JSON back. received() then
 * finds the friend's card by walking the view tree.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;

import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.attachment.contact.ContactDetailsActivity;
import com.chat.android.conversation.attachment.contact.SendingContactInfoActivity;
import com.chat.android.conversation.view.ContactView;
import com.chat.android.messageModel.ContactMessageModel;

import java.util.List;

import app.chat.cipher.CipherParams;
import app.contacts.ContactSyncTest;
import app.conversation.input.BottomViewTask;
import app.message.parse.MessageParsers;
import app.model2.Message2;
import app.support.CompatUtils;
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
import stubserver.ChatServer;

/**
 * Job 7, a contact both ways: a phone-book entry picked from the chat's attachment menu, its two
 * numbers kept selected, is stored in the chat waiting for its upload; its row offers "Send", and
 * tapped, the contact reaches the friend with both numbers as numbers. The same contact sent back
 * by the friend shows as a card with its name, whose details list the numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactAttachmentTest {
    /**
     * The rule owns the server's lifetime, so every test here talks to a server that exists only
     * for that test.
     */
    @Rule
    public final RunningServer running = new RunningServer();
    /**
     * Instance fields are initialized in textual order, so this line sees the rule's server only
     * because the rule is declared above it.
     */
    private final ChatServer server = running.server;

    @Before
    public void freshProcess() throws Exception {
        // This runs before every test, ahead of any sign-in or screen.
        RunningServer.freshProcessLifecycle();
    }

    /** The phone book with one entry, Lena Fischer, with a mobile and a work number. */
    public static final class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider is ready; there is no state to load.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection as its columns, and MatrixCursor.addRow
            // throws unless each row has exactly as many values as there are columns. So every
            // query the app makes here must project exactly two columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().startsWith("/contacts/")) {
                cursor.addRow(new Object[] {"7", "Lena Fischer"});
            } else if (uri.getPath().equals("/data/phones")) {
                // The two rows keep their order, mobile first and work second, and the assertions
                // on indices 0 and 1 rely on that order.
                cursor.addRow(new Object[] {"+49 1512 3456789", Phone.TYPE_MOBILE});
                cursor.addRow(new Object[] {"+49 30 1234567", Phone.TYPE_WORK});
            } else if (uri.getPath().equals("/data")) {
                cursor.addRow(new Object[] {"Lena", "Fischer"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are accepted and ignored: insert yields no URI, and delete and update report
            // zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactScreenWithoutContactCloses() throws Exception {
        // This test signs in only; it registers no phone book and grants no contacts permission,
        // because the screen closes before it would read either.
        SignedIn.store(server, "+4915100000033");
        ContactSyncTest.online();
        // a picker that returned no contact: the screen sends the user back to the chat and closes
        SendingContactInfoActivity contactScreen = Robolectric.buildActivity(SendingContactInfoActivity.class,
                new Intent().putExtra("talkerId", "x")).create().get();
        assertTrue(contactScreen.isFinishing());
        // Closing the screen starts the chat again, and its intent is read from the closing
        // activity's shadow.
        assertEquals(ConversationActivity.class.getName(), shadowOf(contactScreen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedContactGoesBothWays() throws Exception {
        String me = SignedIn.store(server, "+4915100000031");
        ConversationTextTest.Friend friend = new ConversationTextTest.Friend(server, "+4915100000032", me);
        // Permissions and the provider are set up before the chat opens, so the picker's result
        // can be resolved against this phone book.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // the contact screen loads only on a validated network
        ContactSyncTest.online();
        ActivityController<ConversationActivity> screen = ConversationTextTest.openChat(friend.id);

        // the attachment menu's "contact" entry opens the phone book's picker, then the contact screen
        new BottomViewTask(screen.get().bottomView, 6).run();
        // The intent the menu started is kept so the result below can be delivered as the answer
        // to exactly that request.
        Intent pick = shadowOf(screen.get()).getNextStartedActivity();
        shadowOf(screen.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // Receiving the picker's result makes the chat start the contact screen, and that intent
        // is taken from the chat's shadow.
        SendingContactInfoActivity contactScreen = Robolectric.buildActivity(SendingContactInfoActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        // The send button gets its listener only after the contact has loaded. The loop waits for
        // it, up to 100 rounds of about 50 ms each.
        for (int i = 0; i < 100 && !contactScreen.sendButton.hasOnClickListeners(); i++) {
            ConversationTextTest.idle();
        }
        contactScreen.sendButton.performClick();
        ConversationTextTest.idle();
        // The chat is torn down and rebuilt from the intent the application started next, which
        // the send produced.
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(ConversationActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ContactView row = null;
        // The row appears only after the rebuilt chat has loaded its messages, so the view tree is
        // searched again after each idle round.
        for (int i = 0; i < 100 && row == null; i++) {
            ConversationTextTest.idle();
            row = ConversationTextTest.find(screen.get().getWindow().getDecorView(), ContactView.class);
        }
        assertNotNull("the contact is stored in the chat", row);
        // A visible send view marks the stored contact as still waiting for its upload.
        assertTrue("its row offers the send", row.sendView.isShown());
        row.sendView.performClick();

        // event() consumes the next "added" frame of the messages collection and copies the
        // frame's id into _sourceId, which parseMessage needs.
        JSONObject fields = friend.event("messages");
        CipherParams settings = CompatUtils.toSettings(MessageParsers.parseMessage(fields, fields.getString("_sourceId")));
        // The friend's ratchet must first take the message's parameters through receive(); only
        // then can the message key in settings decrypt the contact field.
        friend.session().receive(settings);
        String contact = friend.session().decryptString(fields.getJSONObject("file").getString("contact"), settings);
        // nPhonesArray holds objects with a number field, and both numbers come back unchanged and
        // in the provider's order.
        JSONArray phones = new JSONObject(contact).getJSONArray("nPhonesArray");
        assertEquals("+49 1512 3456789", phones.getJSONObject(0).getString("number"));
        assertEquals("+49 30 1234567", phones.getJSONObject(1).getString("number"));

        // the friend sends it back: its card shows the name, and its details the numbers
        CipherParams reply = new CipherParams();
        // Each outgoing message gets fresh CipherParams filled by prepareSend, which advances the
        // friend's sending chain.
        friend.session().prepareSend(reply);
        ConversationTextTest.stored(friend.send(reply, new JSONObject().put("attachment", new JSONObject().put("type", 6))
                .put("file", new JSONObject().put("contact", friend.session().encryptString(contact, reply)))));
        ContactView card = null;
        for (int i = 0; i < 100 && card == null; i++) {
            ConversationTextTest.idle();
            // received() skips the app's own contact row, so this loop waits specifically for the
            // friend's card.
            card = received(screen.get().getWindow().getDecorView());
        }
        assertNotNull("the friend's contact shows in the chat", card);
        assertEquals("Lena Fischer", card.contactName.getText().toString());
        card.topView.performClick();
        ContactDetailsActivity details = Robolectric.buildActivity(ContactDetailsActivity.class, shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        // The model's Phone is written out in full because the simple name Phone is already
        // imported as ContactsContract.CommonDataKinds.Phone.
        List<com.chat.android.conversation.attachment.contact.model.Contact.Phone> numbers = details.contact.getNewVersionPhonesArray();
        assertEquals("+49 1512 3456789", numbers.get(0).getNumber());
        assertEquals("+49 30 1234567", numbers.get(1).getNumber());
        screen.pause().stop().destroy();
    }

    @Test
    public void unnamedContactIsNamedByItsFirstNumber() throws Exception {
        // This test needs no phone book, permission or online state, because the contact arrives
        // from the friend and is only parsed.
        String me = SignedIn.store(server, "+4915100000033");
        ConversationTextTest.Friend friend = new ConversationTextTest.Friend(server, "+4915100000034", me);
        ActivityController<ConversationActivity> screen = ConversationTextTest.openChat(friend.id);
        // plain numbers, the first one empty, and no name
        String contact = new JSONObject().put("phonesArray", new JSONArray().put("").put("+49 30 1234567")).toString();
        CipherParams reply = new CipherParams();
        friend.session().prepareSend(reply);
        Message2 message = ConversationTextTest.stored(friend.send(reply, new JSONObject().put("attachment", new JSONObject().put("type", 6))
                .put("file", new JSONObject().put("contact", friend.session().encryptString(contact, reply)))));
        // its attachment is filled in once the message is decrypted
        for (int i = 0; i < 100 && !message.isResolved(); i++) {
            ConversationTextTest.idle();
        }
        ContactMessageModel received = (ContactMessageModel) MessageParsers.buildMessage(message, null);
        assertEquals("+49 30 1234567", received.name.getName());
        screen.pause().stop().destroy();
    }

    /** The row of a contact from the friend. */
    private static ContactView received(View view) {
        // A ContactView without a conversation item is passed over, and its children are searched
        // like those of any other view.
        if (view instanceof ContactView && ((ContactView) view).conversationItem != null
                && !((ContactView) view).conversationItem.getMessage().isSenderIsMe()) {
            return (ContactView) view;
        }
        // The search is depth-first in child order and returns the first match, so with several
        // received cards only the earliest in the tree is found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ContactView found = received(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
