package io.realm;

/** Stand-in for Realm's RealmModel under its obfuscated name (l1_2). */
public interface l1_2 {
}
