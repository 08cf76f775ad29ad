package share;

import io.realm.RealmObject;

/**
 * A row of the share list (table "Share"): a chat, with its talker id and its indexed name (a
 * sort character, then the name), or a section header, with no talker id and the section's code
 * as its name.
 */
public abstract class ContactIndex extends RealmObject {

    public abstract String getId();

    public abstract String getIndexKey();

    public abstract void setIndexKey(String indexedName);

    /** The talker id; empty on a header row. */
    public abstract String getFriendId();

    public abstract void setFriendId(String talkerId);

    public final String getKey() {
        return getIndexKey();
    }

    /** The section code of a header row ("0" last messages, "2" persons). */
    public final String getHeader() {
        return getIndexKey();
    }
}
