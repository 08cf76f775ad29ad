/*
 * Abstract Realm model base that exposes a record as a byte-array key and a byte-array value, both
 * supplied by subclasses.
 */
package app.storage;

import io.realm.RealmObject;

public abstract class BinaryRecord extends RealmObject {

    public abstract byte[] getKey();

    public abstract byte[] getValue();
}
