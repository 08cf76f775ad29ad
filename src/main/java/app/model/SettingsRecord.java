/*
 * Realm-persisted record that exposes a single integer value through abstract accessors.
 */
package app.model;

import io.realm.RealmObject;

public abstract class SettingsRecord extends RealmObject {
    public abstract int getValue();

    public abstract void setValue(int i);
}
