/*
 * Realm transaction that passes a server id and a ChatUser to CallTaskManager.applyUserChange,
 * with mode 0 when kind is 0 and mode 1 for any other kind. The change goes to targetRealm, the
 * realm captured at construction, rather than the realm given to execute.
 */
package app.chat.sync;

import io.realm.Realm;
import app.chat.model.ChatUser;

public final class SelectionCallback implements Realm.Transaction {
    public final int kind;
    public final CallTaskManager owner;

    public final ChatUser user;

    public final Realm targetRealm;

    public final String serverId;

    public SelectionCallback(CallTaskManager callTaskManager, String serverId, ChatUser chatUser, Realm targetRealm, int kind) {
        this.kind = kind;
        this.owner = callTaskManager;
        this.serverId = serverId;
        this.user = chatUser;
        this.targetRealm = targetRealm;
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.kind) {
            case 0:
                this.owner.getClass();
                CallTaskManager.applyUserChange(this.serverId, this.user, 0, this.targetRealm);
                return;
            // Any kind other than 0, not only 1, maps to mode 1.
            default:
                this.owner.getClass();
                CallTaskManager.applyUserChange(this.serverId, this.user, 1, this.targetRealm);
                return;
        }
    }
}
