package app.model2;

import io.realm.RealmObject;

/**
 * Realm model with a talker id, a receipt time and a talker name. The name and the "Date" row's
 * hash code, time stamp and talker id have setters.
 */
public abstract class ReadReceipt extends RealmObject {

    public abstract String getTalkerId();
    public abstract long getReceiptTime();
    public abstract String getTalkerName();
    public abstract void setTalkerName(String talkerName);
    public abstract String getHashCode();
    public abstract void setHashCode(String hashCode);
    public abstract void setTimeStamp(long timeStamp);
    public abstract void setTalkerId(String talkerId);

}
