package app.txn;

import app.chat.model.ChatUser;
import app.chat.sync.CallTaskManager;

import io.realm.m0_2;
import io.realm.n0_2;

/**
 * Kind 7: a phone-book user whose number left the phone book and who is no member is deleted
 * (one with a member keeps its chats, see MultiRoleHelper kind 7).
 */
public final class ContactTransaction implements m0_2 {

    public final CallTaskManager factory;
    public final ChatUser user;
    public final int kind;

    public ContactTransaction(CallTaskManager factory, ChatUser user, int kind) {
        this.factory = factory;
        this.user = user;
        this.kind = kind;
    }

    @Override
    public final void k(n0_2 realm) {
        if (user.isValid()) {
            user.deleteFromRealm();
        }
    }
}
