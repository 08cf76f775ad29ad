/*
 * Keeps crypto bookkeeping: a map of named EphemeralManager objects, processors per attachment
 * type, a public key version and two queues of pending messages. addPending routes each message by
 * its crypto status into the one-to-one or the group queue, creating the list on first use.
 * toString renders the four maps through CompatUtils.copyWithMaskedKeys and appends the key
 * version.
 */
package app.chat.crypto;

import android.os.Handler;

import app.call2.BaseCallTask;
import app.text.AudioSampleRates;

import app.message.model.MessageModel;

import app.chat.session.CryptoSession;
import app.chat.session.MessageListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.support.CompatUtils;
import attachment.AttachmentType;

public final class CryptoManager {

    public Handler handler;
    public MessageListener listener;
    public HashMap<AttachmentType, BaseCallTask> processorMap;
    public CryptoSession session;

    public int pubKeyVersion;

    public HashMap<String, EphemeralManager> cryptoManagerMap;
    /**
     * Lists keyed by talkerId, filled by addPending for messages whose crypto status is 1; values
     * are raw lists of MessageModel.
     */
    public HashMap<String, List> pendingMessages;
    /**
     * Lists keyed by groupServerId, filled by addPending for every other status.
     */
    public HashMap<String, List> pendingGroupMessages;

    /**
     * Adds a message to the pending list for its key and reports whether that list
     * already contained the message.
     */
    public boolean addPending(MessageModel message) {
        boolean duplicate;
        int status = message.cryptoModel.getStatus();
        if (status == 1) {
            HashMap map = this.pendingMessages;
            // First message for a key: a fresh list is stored and the result is false without any
            // lookup.
            if (map.get(message.talkerId) == null) {
                map.put(message.talkerId, new ArrayList());
                duplicate = false;
            } else {
                duplicate = ((List) map.get(message.talkerId)).contains(message);
            }
            List list = (List) map.get(message.talkerId);
            // The message is appended even when it was already present. Example: adding the same
            // message twice for talker "a" returns false, then true, and the list then holds two
            // equal entries.
            list.add(message);
        } else {
            HashMap map = this.pendingGroupMessages;
            if (map.get(message.groupServerId) == null) {
                map.put(message.groupServerId, new ArrayList());
                duplicate = false;
            } else {
                duplicate = ((List) map.get(message.groupServerId)).contains(message);
            }
            List list = (List) map.get(message.groupServerId);
            list.add(message);
        }
        return duplicate;
    }

    @Override
    public String toString() {
        // handler, listener and session are left out of the text.
        StringBuilder builder = new StringBuilder();
        builder.append("CryptoManager{");
        builder.append(", cryptoManagerMap=");
        builder.append(Arrays.asList(CompatUtils.copyWithMaskedKeys(this.cryptoManagerMap)));
        builder.append(", pendingMessages=");
        builder.append(Arrays.asList(CompatUtils.copyWithMaskedKeys(this.pendingMessages)));
        builder.append(", pendingGroupMessages=");
        builder.append(Arrays.asList(CompatUtils.copyWithMaskedKeys(this.pendingGroupMessages)));
        builder.append(", processorMap=");
        builder.append(Arrays.asList(CompatUtils.copyWithMaskedKeys(this.processorMap)));
        builder.append(", pubKeyVersion=");
        return AudioSampleRates.appendAndBuild(builder, this.pubKeyVersion, '}');
    }
}
