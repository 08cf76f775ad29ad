package app.model2;

import io.realm.RealmObject;

/**
 * Realm model with a talker id, a receipt time and a talker name. Only the name has a setter.
 */
public abstract class ReadReceipt extends RealmObject {

    public abstract String getTalkerId();
    public abstract long getReceiptTime();
    public abstract String getTalkerName();
    public abstract void setTalkerName(String talkerName);

}
