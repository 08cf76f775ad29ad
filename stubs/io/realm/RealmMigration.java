// Stand-in for Realm's RealmMigration (RealmMigration): moves a realm from an old schema version to a new
// one.
package io.realm;

public interface RealmMigration {

    void c(m_2 realm, long oldVersion, long newVersion);
}
