package app.call6;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.model2.Message2;

import ratchet.MessageDhParameters;

import io.realm.n0_2;

/**
 * Looks up the record keyed by a message's id: the local id for own
 * messages, the server id otherwise.
 */
public abstract class ItemLookup extends CallManager {

    public static MessageDhParameters findByItem(Message2 message, n0_2 realm) {
        // The int id becomes its decimal string, so local id 42 matches an "id" of "42".
        String id = message.isSenderIsMe() ?
                message.getMessageId() + "" :
                message.getMessageServerId();
        return (MessageDhParameters) SharedStaticHelpers.findFirstEqualTo(realm, MessageDhParameters.class, "id", id);
    }
}
