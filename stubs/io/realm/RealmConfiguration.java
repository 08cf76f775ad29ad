// Stand-in for Realm's RealmConfiguration: where the realm lives and how it is opened.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    /** The file name. */
    public final String b;
    /** The canonical path, which names the in-memory store. */
    public final String c;
    /** An asset file to copy the realm from, unused here. */
    public final String d = null;
    public final byte[] e;
    public final long f;
    public final RealmMigration g;

    RealmConfiguration(File dir, String name, byte[] key, long schemaVersion, RealmMigration migration) {
        this.b = name;
        this.c = new File(dir, name).getAbsolutePath();
        this.e = key;
        this.f = schemaVersion;
        this.g = migration;
    }



}
