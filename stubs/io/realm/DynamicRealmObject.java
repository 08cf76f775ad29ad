package io.realm;

/** Stand-in for Realm's DynamicRealmObject. */
public class DynamicRealmObject {

}
