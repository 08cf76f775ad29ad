// Stand-in for Realm's ObjectServerFacade: without Realm Sync there is no server certificate.
package io.realm.internal;

import io.realm.RealmConfiguration;

public class ObjectServerFacade {

    private static final ObjectServerFacade NONE = new ObjectServerFacade();

    public static ObjectServerFacade getFacade(boolean syncAvailable) {
        return NONE;
    }

    public String getSyncServerCertificateAssetName(RealmConfiguration configuration) {
        return null;
    }
}
