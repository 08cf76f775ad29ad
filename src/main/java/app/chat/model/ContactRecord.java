/*
 * Abstract Realm model read only through getters: name and phone, a count, and a pending method's
 * name, parameters, talker id and method id.
 */
package app.chat.model;

import io.realm.RealmObject;

public abstract class ContactRecord extends RealmObject {
    public abstract String getFirstName();
    public abstract String getLastName();
    public abstract String getPhone();
    public abstract int getCount();
    /** The pending socket method that this record holds ("MeteorPending"). */
    public abstract String getMethodName();
    public abstract String getParams();
    public abstract String getTalkerId();
    public abstract int getMethodId();
}
