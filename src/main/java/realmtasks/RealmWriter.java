package realmtasks;

import io.realm.Realm;

/** A write to a record that was looked up on a background realm (the record may be null). */
public interface RealmWriter {
    void write(Object record, Realm realm);
}
