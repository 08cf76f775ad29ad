package app.contacts;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import com.chat.android.MyApplication;

import app.chat.model.ChatUser;
import app.chat.sync.CallTaskManager;
import app.chat.sync.TypedHandler;
import app.network.NetworkUtils;

import io.realm.RealmList;
import io.realm.n0_2;

/**
 * One pass of the phone-book sync on the contact service's realm: once the contacts may be read,
 * TypedHandler kind 19 reads the phone's numbers into these fields, renames or drops the stored
 * users and writes the new numbers (pendingContacts) in one transaction.
 */
public final class PhoneBookSync {

    public final n0_2 realm;
    public final CallTaskManager taskFactory = new CallTaskManager(13);
    /** Formatted number to the phone's contact row id; a repeated number keeps its first place. */
    public final HashMap<String, Long> numberIds = new HashMap<>();
    public final HashMap<String, String> numbers = new HashMap<>();
    /** The names and numbers of this pass in cursor order, for the phone book's hash. */
    public final JSONArray nameArray = new JSONArray();
    public final JSONArray numberArray = new JSONArray();
    /** The formatted numbers that the phone book holds. */
    public final ArrayList<String> syncedNumbers = new ArrayList<>();
    /** Users of numbers that no stored user has, not yet in the realm. */
    public final RealmList<ChatUser> pendingContacts = new RealmList<>();

    /** Starts the pass on realm when the contacts permission is granted. */
    public PhoneBookSync(n0_2 realm) {
        this.realm = realm;
        NetworkUtils.loadMembers(MyApplication.getAppContext(), new TypedHandler(this, 19));
    }

    /** Runs task on the calling thread and returns when it is done. */
    public final void runBlocking(Runnable task) {
        task.run();
    }

    /** A phone-book user for number, not yet a member, written with the pass's transaction. */
    public final void addContact(String number, String name) {
        ChatUser user = new ChatUser();
        user.setPhoneNumber(number);
        user.setPhoneNumberDisplay(number);
        user.updateDisplayName(name);
        user.updatePhoneNumber(name);
        user.setThereDef(true);
        pendingContacts.add(user);
    }
}
