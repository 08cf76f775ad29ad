/*
 * Realm model for one conversation, keyed by talker id, holding its unread count, read receipt and
 * custom header. setDate also takes a ReadReceipt, like setReadReceipt.
 */
package app.model2;

import io.realm.RealmObject;

public abstract class ChatSummary extends RealmObject {
    public abstract String getTalkerId();
    public abstract void setTalkerId(String talkerId);
    public abstract int getUnreadCount();
    public abstract ReadReceipt getReadReceipt();
    public abstract CustomHeader getCustomHeader();
    public abstract void setReadReceipt(ReadReceipt receipt);
    public abstract void setCustomHeader(CustomHeader header);
    public abstract void setDate(ReadReceipt date);
}
