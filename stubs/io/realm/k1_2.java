// Stand-in for Realm's RealmMigration (k1_2): moves a realm from an old schema version to a new
// one.
package io.realm;

public interface k1_2 {

    void c(m_2 realm, long oldVersion, long newVersion);
}
