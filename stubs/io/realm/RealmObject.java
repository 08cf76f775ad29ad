package io.realm;

/** Stand-in for Realm's RealmObject under its public name. */
public abstract class RealmObject extends o1_2 {
}
