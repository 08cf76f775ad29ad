package app.model;

import io.realm.o1_2;

/**
 * Stored record holding a single integer value.
 */
public abstract class SettingsRecord extends o1_2 {
    public abstract int getValue();

    public abstract void setValue(int i);
}
