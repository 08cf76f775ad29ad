// Stand-in for Realm's null RealmAny operator.
package io.realm;

public class NullRealmAnyOperator {
}
