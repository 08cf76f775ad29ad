package app.jobs;

import app.chat.crypto.MessageCallback;
import app.ddp.ClientHolder;

/**
 * Asks the server for a member's key exchange answer ("getFriendDhParameters": the member's id and
 * the ratchet index of the chain it replaces, -1 for none); MessageCallback kind 1 builds the
 * member's session from the answer.
 */
public final class KeyRequestTask implements Runnable {
    public final Object context;
    public final int keyIndex;
    public final String memberId;

    public KeyRequestTask(Object context, int keyIndex, String memberId, int kind, int unused) {
        this.context = context;
        this.keyIndex = keyIndex;
        this.memberId = memberId;
    }

    @Override
    public final void run() {
        ClientHolder.client.call("getFriendDhParameters", new Object[]{memberId, keyIndex}, new MessageCallback(1, context, memberId));
    }
}
