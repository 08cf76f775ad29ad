/*
 * Describes a Realm-persisted record only through abstract accessor pairs, leaving storage to
 * subclasses. The single concrete method writes the timestamp only under a condition.
 */
package app.model;

import app.chat.model.ChatUser;

import io.realm.RealmObject;

public abstract class CachedRecord extends RealmObject {
    public abstract int getCount();

    public abstract long getSize();

    public abstract int getStatus();

    public abstract long getTimestamp();

    public abstract ChatUser getType();

    public abstract boolean isEnabled();

    public abstract boolean isHidden();

    public abstract void setEnabled(boolean z);

    public abstract void setHidden(boolean z);

    /**
     * Forwards j to setTimestamp only when it is non-zero, so 0 leaves the stored value unchanged
     * while 5 is stored.
     */
    public final void setIdIfNonZero(long j) {
        if (j != 0) {
            setTimestamp(j);
        }
    }

    public abstract void setType(ChatUser message);

    public abstract String getLabel();

    public abstract int getKind();

    public abstract void setCount(int i);

    public abstract void setLabel(String str);

    public abstract void setStatus(int i);

    public abstract void setTimestamp(long j);

    public abstract void setSize(long j);
}
