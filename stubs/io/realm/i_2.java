// Stand-in for Realm's binary RealmAny operator: holds the bytes.
package io.realm;

public class i_2 extends a0_2 {

    public final byte[] value;

    public i_2(byte[] value) {
        this.value = value;
    }
}
