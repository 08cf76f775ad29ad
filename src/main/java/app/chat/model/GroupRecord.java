/*
 * Abstract Realm model for a group member record, with active flag, sync state, an attached
 * UserProfile, a name and an avatar contact.
 */
package app.chat.model;

import io.realm.RealmObject;
import io.realm.app_chat_model_GroupRecordRealmProxy;

public abstract class GroupRecord extends RealmObject {
    /**
     * Returns the attached UserProfile's avatar bytes, or null when the profile or its avatar is
     * missing; a null group throws.
     */
    public static byte[] getAvatarBytes(GroupRecord group) {
        if (group.getHashState() != null && group.getHashState().getAvatar() != null) {
            return group.getHashState().getAvatar();
        } else {
            return null;
        }
    }

    /** The member's id on the server (the table's primary key), read from its Realm proxy. */
    public final String getServerId() {
        return (String) ((app_chat_model_GroupRecordRealmProxy) this).memberServerId;
    }

    public abstract void setActive(boolean active);
    public abstract boolean isActive();
    public abstract void setSyncState(SyncState syncState);
    public abstract SyncState getSyncState();
    public abstract void setHashState(UserProfile name);
    public abstract UserProfile getHashState();
    public abstract String getName();
    public abstract void setAvatar(PhoneContact avatar);
    public abstract PhoneContact getAvatar();
}
