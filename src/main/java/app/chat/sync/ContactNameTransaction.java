package app.chat.sync;

import app.chat.model.ChatUser;

import io.realm.m0_2;
import io.realm.n0_2;

/**
 * Gives a stored user the name that the phone book has for its number: variant 0 a member, whose
 * member keeps its state, variant 1 a user who is no member yet.
 */
public final class ContactNameTransaction implements m0_2 {

    public final CallTaskManager factory;
    public final String name;
    public final ChatUser user;
    public final n0_2 realm;
    public final int variant;

    public ContactNameTransaction(CallTaskManager factory, String name, ChatUser user, n0_2 realm, int variant) {
        this.factory = factory;
        this.name = name;
        this.user = user;
        this.realm = realm;
        this.variant = variant;
    }

    @Override
    public final void k(n0_2 realm) {
        user.updateDisplayName(name);
        user.updatePhoneNumber(name);
        user.setThereDef(true);
    }
}
