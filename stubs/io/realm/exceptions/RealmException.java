package io.realm.exceptions;

/** Stand-in for Realm's RealmException. */
public class RealmException {

}
