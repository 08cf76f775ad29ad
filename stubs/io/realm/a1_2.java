// Stand-in for Realm's RealmConfiguration under the name the builder returns (a1_2).
package io.realm;

import java.io.File;

public class a1_2 extends RealmConfiguration {

    a1_2(File dir, String name, byte[] key, long schemaVersion, RealmMigration migration) {
        super(dir, name, key, schemaVersion, migration);
    }
}
