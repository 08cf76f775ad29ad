// Stand-in for Realm's null RealmAny operator.
package io.realm;

public class a0_2 {
}
