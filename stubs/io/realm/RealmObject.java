// Stand-in for Realm's RealmObject under its public name.
package io.realm;

public abstract class RealmObject extends o1_2 {
}
