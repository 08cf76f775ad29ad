package app.chat.model;

import io.realm.RealmObject;

/**
 * Read-only Realm model: only getters are declared.
 */
public abstract class ContactRecord extends RealmObject {
    public abstract String getFirstName();
    public abstract String getLastName();
    public abstract String getPhone();
    public abstract int getCount();
}
