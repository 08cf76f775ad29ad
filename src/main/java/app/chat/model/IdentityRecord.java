/*
 * Abstract Realm model exposing a single read-only identity string.
 */
package app.chat.model;

import io.realm.RealmObject;

public abstract class IdentityRecord extends RealmObject {
    public abstract String getIdentity();
}
