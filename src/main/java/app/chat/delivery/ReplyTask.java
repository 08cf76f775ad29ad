/*
 * Answers a ratchet header by feeding its fields into the session's receive step. The resulting
 * parameters are posted, together with the session id, to the session callback's handler as a
 * dispatch. The three public fields have no defaults and must all be set before run.
 */
package app.chat.delivery;

import android.os.Handler;

import app.chat.callback.SessionCallback;
import app.chat.cipher.CipherParams;
import app.chat.conversation.MessageSender;
import app.chat.crypto.CryptoManager;
import app.chat.crypto.DHParameters;
import app.chat.crypto.EphemeralManager;
import app.chat.header.RatchetHeader;
import app.receiver.SessionCache;
import app.tasks.DispatchRunnable;

public final class ReplyTask implements Runnable {

    @Override
    public void run() {
        // Only header fields are copied, so messageKey, iv and associatedData keep the values a
        // new CipherParams starts with.
        CipherParams params = new CipherParams();
        RatchetHeader resent = this.params;
        params.prevLength = resent.prevLength;
        params.prevPublicKey = (byte[]) resent.prevPublicKey;
        params.isFirst = resent.isFirst;
        params.index = resent.index;
        params.messagePublicKey = (byte[]) resent.messagePublicKey;
        EphemeralManager sessionManager = manager;
        DHParameters parameters = sessionManager.receive(params);
        String id = sessionManager.getId();
        SessionCallback session = cryptoManager.session;
        MessageSender sender = (MessageSender) session;
        DispatchRunnable dispatchRunnable = new DispatchRunnable((SessionCache) sender.ratchetStore, parameters, id, 7, 0);
        ((Handler) sender.handler).post(dispatchRunnable);
    }

    public EphemeralManager manager;
    public RatchetHeader params;
    public CryptoManager cryptoManager;
}
