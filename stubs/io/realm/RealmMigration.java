// Stand-in for Realm's RealmMigration: moves a realm from an old schema version to a new
// one.
package io.realm;

public interface RealmMigration {

    void c(DynamicRealm realm, long oldVersion, long newVersion);
}
