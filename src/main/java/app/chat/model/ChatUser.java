/*
 * Realm model for a chat contact or group member, holding phone numbers, several forms of the
 * display name, membership and status flags. The static helpers turn a user that may be null into
 * display text, marking deleted members and falling back to a formatted phone number or an
 * "unknown member" string. updateDisplayName keeps the name, its lower-case copy and a space-free
 * index in step. updatePhoneNumber derives the marked name from accent-stripped text.
 */
package app.chat.model;

import app.base.ByteCodec;
import app.alrinix.ActionHandler;

import com.chat.android.MyApplication;
import com.chat.android.R;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.internal.RealmObjectProxy;

import java.text.Normalizer;

public class ChatUser extends RealmObject {

    public String phoneNumber;
    public String phoneNumberDisplay;

    /**
     * Set by updateDisplayName to the ActionHandler text of the name with all spaces removed.
     */
    public String displayNameIndex;

    public String displayName; //The name to be shown

    /**
     * Kept equal to displayName.toLowerCase() by updateDisplayName, or "" when the name is null or
     * empty.
     */
    public String displayNameLowerCase;

    public String markedDisplayName;

    public final RealmResults calls = null;

    public GroupRecord member;
    public boolean deletedMember;

    public boolean availableUser;

    public boolean thereDef;
    public int color;

    /**
     * Returns "" for a null user, the deletedTalkerName template filled with the name for a
     * deleted member, and otherwise the plain display name, which may itself be null.
     */
    public static String getDisplayNameOrDefault(ChatUser user) {
        if (user == null) return "";
        String displayName;

        if (user.isDeletedMember()) {
            return MyApplication.getAppContext().getString(R.string.deletedTalkerName, user.getDisplayName());
        } else {
            displayName = user.getDisplayName();
        }
        return displayName;
    }

    /**
     * Resolves a name in three steps: a null or empty name on an active member becomes the
     * "Unknown" marker; a name that is still empty falls back to the formatted display phone
     * number; the marker is then replaced by the localized unknownMember string. A null user gives
     * "".
     */
    public static String getDisplayNameOrUnknown(ChatUser user) {
        if (user == null) {
            return "";
        }
        String displayName = user.getDisplayName();
        if ((displayName == null || displayName.isEmpty()) && user.getMember() != null && user.getMember().isActive()) {
            displayName = "Unknown";
        }
        if (displayName == null || displayName.isEmpty()) {
            displayName = new ActionHandler(12).formatPhoneNumber(user.getPhoneNumberDisplay());
        }
        // Also matches a stored name that is literally "Unknown", which is shown as the localized
        // string as well.
        if (displayName.equals("Unknown")) {
            return MyApplication.getAppContext().getString(R.string.unknownMember);
        }
        return displayName;
    }

    /**
     * Realm proxies get their object context injected first; new users then start with empty
     * names, no member, not deleted, available, and thereDef true.
     */
    public ChatUser() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setDisplayNameIndex("");
        setDisplayName("");
        setDisplayNameLowerCase("");
        setMarkedDisplayName("");
        setMember(null);
        setDeletedMember(false);
        setAvailableUser(true);
        setThereDef(true);
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    /**
     * Example: "Ann Lee" sets displayNameLowerCase to "ann lee" and displayNameIndex to the
     * ActionHandler text with its spaces removed; a null or "" name sets the lower-case copy to
     * "".
     */
    public final void updateDisplayName(String displayName) {
        setDisplayName(displayName);
        if (displayName != null && !displayName.isEmpty()) {
            setDisplayNameLowerCase(displayName.toLowerCase());
        } else {
            setDisplayNameLowerCase("");
        }
        setDisplayNameIndex(((ByteCodec) new ActionHandler(displayName).target).text.replaceAll(" ", ""));
    }

    public void setMarkedDisplayName(String markedDisplayName) {
        this.markedDisplayName = markedDisplayName;
    }
    /**
     * Decomposes the text to NFD and drops every non-ASCII character, so "José" becomes "Jose",
     * then stores ActionHandler's text in markedDisplayName; phoneNumber is left unchanged.
     */
    public final void updatePhoneNumber(String phoneNumber) {
        String nfdNormalizedString = Normalizer.normalize(phoneNumber, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
        setMarkedDisplayName(((ByteCodec) new ActionHandler(nfdNormalizedString).target).text);
    }

    public boolean isAvailableUser() {
        return availableUser;
    }

    public RealmResults getCalls() {
        return calls;
    }

    public int getColor() {
        return color;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayNameIndex() {
        return displayNameIndex;
    }

    public String getDisplayNameLowerCase() {
        return displayNameLowerCase;
    }

    public boolean isDeletedMember() {
        return deletedMember;
    }

    public boolean isThereDef() {
        return thereDef;
    }

    public String getMarkedDisplayName() {
        return markedDisplayName;
    }

    public GroupRecord getMember() {
        return member;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneNumberDisplay() {
        return phoneNumberDisplay;
    }

    public void setAvailableUser(boolean availableUser) {
        this.availableUser = availableUser;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDisplayNameIndex(String displayNameIndex) {
        this.displayNameIndex = displayNameIndex;
    }

    public void setDisplayNameLowerCase(String displayNameLowerCase) {
        this.displayNameLowerCase = displayNameLowerCase;
    }

    public void setDeletedMember(boolean deletedMember) {
        this.deletedMember = deletedMember;
    }

    public void setThereDef(boolean thereDef) {
        this.thereDef = thereDef;
    }

    public void setMember(GroupRecord member) {
        this.member = member;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoneNumberDisplay(String phoneNumberDisplay) {
        this.phoneNumberDisplay = phoneNumberDisplay;
    }

    @Override
    public final String toString() {
        // Reads each value through its getter rather than the field.
        return "User{" +
                "phoneNumber='" + getPhoneNumber() + '\'' +
                ", phoneNumberDisplay='" + getPhoneNumberDisplay() + '\'' +
                ", displayNameIndex='" + getDisplayNameIndex() + '\'' +
                ", displayName='" + getDisplayName() + '\'' +
                ", displayNameLowerCase='" + getDisplayNameLowerCase() + '\'' +
                ", markedDisplayName='" + getMarkedDisplayName() + '\'' +
                ", member=" + getMember() +
                ", isDeletedMember=" + isDeletedMember() +
                ", availableUser=" + isAvailableUser() +
                ", isThereDef=" + isThereDef() +
                ", color=" + getColor() +
                ", calls=" + getCalls() +
                '}';
    }
}
