package app.dispatch;

import app.chat.crypto.MessageCallback;
import b7.ResultCallback;

/**
 * Hands a server error on to the result callback that a MessageCallback wraps, on the thread
 * that posts it (the dispatcher's handler).
 */
public final class ErrorRunnable implements Runnable {

    public final MessageCallback owner;
    public final String code;
    public final String message;
    public final String details;
    public final String callId;
    public final int kind;

    public ErrorRunnable(MessageCallback owner, String code, String message, String details, String callId, int kind) {
        this.owner = owner;
        this.code = code;
        this.message = message;
        this.details = details;
        this.callId = callId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((ResultCallback) this.owner.data).onFailure(this.code, this.message, this.details, this.callId);
    }
}
