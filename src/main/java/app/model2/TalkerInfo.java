/*
 * Realm model pairing a talker id with a name; only the name has a setter.
 */
package app.model2;

import io.realm.RealmObject;

public abstract class TalkerInfo extends RealmObject {

    public abstract String getTalkerId();
    public abstract String getTalkerName();

    public abstract void setTalkerName(String talkerName);

}
