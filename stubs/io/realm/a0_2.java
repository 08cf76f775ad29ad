package io.realm;

/** Stand-in for Realm's null RealmAny operator. */
public class a0_2 {
}
