package app.chat.sync;

import app.model2.Message2;

import io.realm.Realm;
import realmtasks.RealmWriter;

/**
 * Kind 5: a message that the server refused (error "413") is looked up again and moved on to
 * status with the factory; a message that is gone is left alone.
 */
public final class FactoryAction implements RealmWriter {

    public final CallTaskManager factory;
    public final int status;
    public final int kind;

    public FactoryAction(CallTaskManager factory, int status, int kind) {
        this.factory = factory;
        this.status = status;
        this.kind = kind;
    }

    @Override
    public final void write(Object record, Realm realm) {
        Message2 message = (Message2) record;
        if (message != null) {
            realm.beginTransaction();
            factory.updateMessageStatus(message, status, kind, realm);
            realm.I();
        }
    }
}
