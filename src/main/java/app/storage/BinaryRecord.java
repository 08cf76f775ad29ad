package app.storage;

import io.realm.o1_2;

public abstract class BinaryRecord extends o1_2 {

    /**
     * Keys and values are exposed as raw byte arrays, supplied by each subclass.
     */
    public abstract byte[] getKey();

    public abstract byte[] getValue();
}
