/*
 * Realm model for a per-talker custom header: an int custom message value, its long time and a
 * header info string.
 */
package app.model2;

import io.realm.RealmObject;

public abstract class CustomHeader extends RealmObject {

    public abstract String getTalkerId();
    public abstract void setTalkerId(String talkerId);
    public abstract int getCustomMessage();
    public abstract long getCustomMessageTime();
    public abstract String getHeaderInfo();
    public abstract void setHeaderInfo(String headerInfo);

    /**
     * Reads every field through its getter rather than a stored copy, and is final so Realm
     * subclasses keep this format.
     */
    @Override
    public final String toString() {
        return "CustomHeader{" +
                "customMessage=" + getCustomMessage() +
                ", customMessageTime=" + getCustomMessageTime() +
                ", headerInfo='" + getHeaderInfo() + '\'' +
                ", talkerId='" + getTalkerId() + '\'' +
                '}';
    }
}
