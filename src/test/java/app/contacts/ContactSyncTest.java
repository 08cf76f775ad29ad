/*
 * Runs the contact sync end to end against the test server, with a signed-in user, a phone book
 * provider and a network reported online. The phone book holds one registered number and one that
 * is not. Creating SyncService must start ContactService. The test then runs ContactService and
 * polls the started services until MemberService appears, runs that, and polls the database until
 * the registered contact is linked to the server's member. The unregistered contact must be stored
 * with no member.
 */
package app.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.ContactsContract;

import app.chat.model.ChatUser;
import app.start.RunningServer;
import app.start.SignedIn;

import com.chat.android.service.ContactService;
import com.chat.android.service.MemberService;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.user.contact.SyncService;

import io.realm.n0_2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubserver.Backend;
import stubserver.ChatServer;

/**
 * Job 4: the sync adapter's service starts the contact sync, which keeps the app's account, reads
 * the phone book and matches its numbers with the server's members.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncTest {
    /**
     * The rule supplies a running test server, and server is read from it once per test instance.
     */
    @Rule
    public final RunningServer running = new RunningServer();
    private final ChatServer server = running.server;

    /** The phone book: Anna is a member, Carl is not. */
    public static final class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded; false would leave it unavailable.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only query answers. Every query gets the same two rows whatever the URI, projection
            // or selection, so the sync sees these contacts in any table it reads. data1 holds the
            // number, and data2 = 2 is Phone.TYPE_MOBILE.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "display_name", "data1", "data2", "photo_uri", "contact_id"});
            // the phone book's numbers in the forms people write them
            cursor.addRow(new Object[] {1L, "Anna", "0151 00000002", 2, null, 1L});
            cursor.addRow(new Object[] {2L, "Carl", "+49 151 00000003", 2, null, 2L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The write methods change nothing and report no rows affected; the sync under test
            // only needs reads.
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
    public void phoneBookNumbersBecomeMembers() throws Exception {
        Backend backend = server.backend;
        // Signs the user in on both the server and the device before anything reads the session.
        SignedIn.store(server, "+4915100000001");
        // the number as RegisterActivity stores it
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString("pN", "15100000001").putInt("cC", 49).commit();
        // Only one of the phone book's two numbers is registered on the server.
        Backend.Member anna = backend.addMember("+4915100000002");
        anna.token = "anna-token";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Registers PhoneBook under the contacts authority, so ContactsContract URIs resolve to
        // it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // Marks the network validated with internet before any sync runs.
        online();

        // The system syncs the account while the app is open on its main tabs.
        Robolectric.buildActivity(TabControllerActivity.class).setup();
        // Idles so work posted by the activity's start-up finishes before the sync service is
        // built.
        ShadowLooper.idleMainLooper();
        // Creating SyncService is enough; the assertion below expects it to have already started
        // ContactService.
        SyncService sync = Robolectric.buildService(SyncService.class).create().get();
        Intent start = shadowOf(sync).getNextStartedService();
        assertEquals(ContactService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(ContactService.class, start).create().startCommand(0, 1);
        Intent members = null;
        // Polls up to 100 rounds of 50 ms. getNextStartedService removes each intent it returns,
        // so started services other than MemberService are dropped and the loop looks again.
        for (int i = 0; i < 100 && members == null; i++) {
            ShadowLooper.idleMainLooper();
            members = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (members != null && !MemberService.class.getName().equals(members.getComponent().getClassName())) {
                members = null;
            }
            Thread.sleep(50);
        }
        // Exactly one account of the app's type must exist after the sync.
        assertEquals(1, AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.chat.android").length);
        assertNotNull("the phone book's sync goes on to the members", members);
        Robolectric.buildService(MemberService.class, members).create().startCommand(0, 1);
        ChatUser user = null;
        // The default realm stays open across the polls and is closed at the end.
        n0_2 realm = n0_2.getDefaultInstance();
        // The loop stops once the contact's row has a member, or after 100 rounds.
        for (int i = 0; i < 100 && (user == null || user.getMember() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            user = (ChatUser) realm.n0(ChatUser.class).k("displayName", "Anna").n();
        }
        // The link must hold the server's id for the registered member.
        assertEquals(anna.id, user.getMember().getServerId());
        // numbers are kept in the international form
        assertEquals("+49 1510 0000002", user.getPhoneNumberDisplay());
        // The unregistered contact is still stored, but with no member.
        assertNull(((ChatUser) realm.n0(ChatUser.class).k("displayName", "Carl").n()).getMember());
        realm.close();
    }

    /** The phone is on a validated network with internet. */
    public static void online() {
        // Sets the capabilities on the active network itself, so code asking about
        // getActiveNetwork() gets them.
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }
}
