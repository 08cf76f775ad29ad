package app.group4;

import io.realm.ProxyState;
import io.realm.RealmObject;
import io.realm.internal.Row;
import io.realm.app_group4_GroupVersionsRealmProxy;

/**
 * Realm model with three int counters: member, title and image. The final setters cast this to
 * app_group4_GroupVersionsRealmProxy, so they work only on that proxy type.
 */
public abstract class GroupVersions extends RealmObject {

    public abstract int getImageVersion();

    public abstract int getMemberVersion();

    public abstract int getTitleVersion();

    // Writes go through the Realm proxy; while the object is under construction only default values are written.
    public final void setImageVersion(int version) {
        app_group4_GroupVersionsRealmProxy proxy = (app_group4_GroupVersionsRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                row.j().E(proxy.a.g, row.O(), version);
            }
        } else {
            proxyState.c.h();
            proxy.b.b.C(proxy.a.g, version);
        }
    }

    /**
     * Same write pattern as setImageVersion, on the member-version column.
     */
    public final void setMemberVersion(int version) {
        app_group4_GroupVersionsRealmProxy proxy = (app_group4_GroupVersionsRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                row.j().E(proxy.a.e, row.O(), version);
            }
        } else {
            proxyState.c.h();
            proxy.b.b.C(proxy.a.e, version);
        }
    }

    /**
     * Same write pattern as setImageVersion, on the title-version column.
     */
    public final void setTitleVersion(int version) {
        app_group4_GroupVersionsRealmProxy proxy = (app_group4_GroupVersionsRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                row.j().E(proxy.a.f, row.O(), version);
            }
        } else {
            proxyState.c.h();
            proxy.b.b.C(proxy.a.f, version);
        }
    }

    @Override
    public final String toString() {
        return "GroupVersions{member=" + getMemberVersion() + ", title=" + getTitleVersion() + ", image="
                + getImageVersion() + "}";
    }
}
