// Stand-in for Realm's RealmModel under its obfuscated name (l1_2).
package io.realm;

public interface l1_2 {
}
