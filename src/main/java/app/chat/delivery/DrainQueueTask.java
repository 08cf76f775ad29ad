/*
 * Installs a session that has become available and releases the messages that waited for it. A
 * mode 1 task, built with the crypto manager as first argument, only re-posts itself as a mode 0
 * task on the manager's handler. Mode 0 puts the session into cryptoManagerMap under its id and
 * posts one DeliveryTask per queued message: outgoing for own messages, incoming for others.
 */
package app.chat.delivery;

import java.util.List;

import app.chat.crypto.CryptoManager;
import app.chat.crypto.EphemeralManager;
import app.message.model.MessageModel;

public final class DrainQueueTask implements Runnable {
    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // register the session, then hand every queued message of it to delivery
                CryptoManager cryptoManager = this.hub;
                EphemeralManager conn = this.connection;
                // Registering before posting matters. The DeliveryTasks run later and must find
                // this session in the map; otherwise each one would pass its message to addPending
                // again.
                cryptoManager.cryptoManagerMap.put(conn.getId(), conn);
                CryptoManager cryptoManager2 = this.hub;
                String connectionId = this.connection.getId();
                List pending = cryptoManager2.pendingMessages.get(connectionId);
                // The single-chat queue is tried first, and only a missing or empty one falls back
                // to the group queue under the same id, so one drain never empties both. Example:
                // an empty single list and a group list of two messages drains the two group
                // messages.
                if (pending == null || pending.size() == 0) {
                    pending = cryptoManager2.pendingGroupMessages.get(connectionId);
                }
                if (pending != null) {
                    for (Object item : pending) {
                        MessageModel message = (MessageModel) item;
                        if (message.senderIsMe) {
                            message.myVersion = cryptoManager2.pubKeyVersion;
                            DeliveryTask deliveryTask = new DeliveryTask(message, cryptoManager2, 1);
                            cryptoManager2.handler.post(deliveryTask);
                        } else {
                            cryptoManager2.getClass();
                            DeliveryTask deliveryTask2 = new DeliveryTask(message, cryptoManager2, 0);
                            cryptoManager2.handler.post(deliveryTask2);
                        }
                    }
                    // Clears the list held in the map in place, after every message in it has been
                    // posted.
                    pending.clear();
                    return;
                }
                return;
            default:
                // move the work onto the crypto handler
                CryptoManager cryptoManager4 = this.hub;
                EphemeralManager connection = this.connection;
                cryptoManager4.getClass();
                DrainQueueTask drainQueueTask = new DrainQueueTask(connection, cryptoManager4);
                cryptoManager4.handler.post(drainQueueTask);
                return;
        }
    }

    public final int mode;
    public final EphemeralManager connection;
    public final CryptoManager hub;

    public DrainQueueTask(CryptoManager hub, EphemeralManager connection) {
        this.mode = 1;
        this.connection = connection;
        this.hub = hub;
    }

    public DrainQueueTask(EphemeralManager manager, CryptoManager hub) {
        this.mode = 0;
        this.connection = manager;
        this.hub = hub;
    }
}
