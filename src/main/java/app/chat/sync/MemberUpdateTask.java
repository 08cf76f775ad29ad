/*
 * Updates a member's state in Realm in one of two ways, chosen by mode. Mode 0 hands the member id
 * and the admin flag to the ChatSyncHelper in target, which clears an entry inside a write
 * transaction. Any other mode finds or creates the ChatStatusRealmModel for the member server id
 * and writes the admin flag into its active field. For a newly created record that ends up
 * inactive, it also posts a UI refresh to the main thread. Each mode commits its own transaction
 * before returning.
 */
package app.chat.sync;

import background.BackgroundTask;

import com.chat.android.util.AppUtil;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;
import io.realm.Realm;
import io.realm.ratchet_ChatStatusRealmModelRealmProxy;
import ratchet.ChatStatusRealmModel;

public final class MemberUpdateTask extends BackgroundTask {

    public final int mode;
    public final boolean admin;
    public final String memberId;
    /**
     * A ChatSyncHelper in mode 0. In other modes it is only passed to the UI refresh runnable.
     */
    public final Object target;

    public MemberUpdateTask(int mode, Object target, String memberId, boolean admin){
        this.mode = mode;
        this.target = target;
        this.memberId = memberId;
        this.admin = admin;
    }

    @Override public void run() {
        final Realm realm;
        final String memberId;
        final boolean admin;
        final Object target;
        switch (this.mode) {
            case 0:
                realm = (Realm) this.realm;
                target = this.target;
                admin = this.admin;
                memberId = this.memberId;
                realm.beginTransaction();
                ((ChatSyncHelper) target).clearEntry(memberId, admin, realm);
                realm.commitTransaction();
                break;
            default:
                realm = (Realm) this.realm;
                target = this.target;
                admin = this.admin;
                memberId = this.memberId;
                // The lookup runs before the transaction opens; a missing record is created inside
                // it.
                ChatStatusRealmModel status = (ChatStatusRealmModel) SharedStaticHelpers.findFirstEqualTo(
                        realm, ChatStatusRealmModel.class, "memberServerId", memberId);

                realm.beginTransaction();
                if (status == null) {
                    status = realm.createObject(ChatStatusRealmModel.class);
                    // Writes memberServerId straight into the managed proxy's row.
                    ratchet_ChatStatusRealmModelRealmProxy proxy = (ratchet_ChatStatusRealmModelRealmProxy) status;
                    // A null member id and a non-null one go through separate write calls in each
                    // of the two proxy-state branches.
                    io.realm.ProxyState proxyState = proxy.b;
                    if (proxyState.a) {
                        if (proxyState.d) {
                            io.realm.internal.Row row = proxyState.b;
                            if (memberId == null) {
                                row.j().F(proxy.a.e, row.O());
                            } else {
                                row.j().G(proxy.a.e, row.O(), memberId);
                            }
                        }
                    } else {
                        proxyState.c.h();
                        if (memberId == null) {
                            proxy.b.b.l(proxy.a.e);
                        } else {
                            proxy.b.b.d(proxy.a.e, memberId);
                        }
                    }
                    // For a new record, an admin flag of false leaves it inactive. That posts the
                    // refresh runnable, built from target and 20, to the main thread; existing
                    // records never post it.
                    status.setActive(admin);
                    if (!status.isActive()) {
                        Object listener = target;
                        listener.getClass();
                        AppUtil.postToMain(new androidx.activity.UiRefreshRunnable(listener, 20));
                    }
                }
                // Runs for both new and existing records, so an existing status only has its
                // active flag overwritten.
                status.setActive(admin);
                realm.commitTransaction();
        }
    }
}
