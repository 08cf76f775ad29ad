// Stand-in for Realm's RealmConfiguration.Builder.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfigurationBuilder {

    private final File dir;
    /** File name. */
    public String b = "default.realm";
    /** Encryption key; the in-memory store keeps it but needs none. */
    public byte[] c;
    /** Schema version. */
    public long d;
    /** Migration. */
    public RealmMigration e;
    /** Allow writes on the UI thread. */
    public boolean l;
    /** Allow queries on the UI thread. */
    public boolean m;

    public RealmConfigurationBuilder(Context context) {
        if (context == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        this.dir = context.getFilesDir();
    }

    /** Builds the configuration. */
    public final RealmConfiguration a() {
        return new RealmConfiguration(dir, b, c, d, e);
    }
}
