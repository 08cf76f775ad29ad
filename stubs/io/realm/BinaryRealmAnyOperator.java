// Stand-in for Realm's binary RealmAny operator: holds the bytes.
package io.realm;

public class BinaryRealmAnyOperator extends NullRealmAnyOperator {

    public final byte[] value;

    public BinaryRealmAnyOperator(byte[] value) {
        this.value = value;
    }
}
