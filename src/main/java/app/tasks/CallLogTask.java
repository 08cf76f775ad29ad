package app.tasks;

import app.chat.sync.CallTaskManager;
import app.chat.sync.MediaMessageHelper;
import background.BackgroundTask;

/**
 * A call that came in while it could not ring (stale, another protocol version, or the user was
 * busy): it is recorded as missed (its call record, under its server id, which the answer's step
 * then finds, and the caller's missed-call notice), video when callType is 2.
 */
public final class CallLogTask extends BackgroundTask {
    public final CallTaskManager owner;
    public final String callId;
    public final String callerId;
    public final long startTime;
    public final int callType;

    public CallLogTask(CallTaskManager owner, String callId, String callerId, long startTime, int callType) {
        this.owner = owner;
        this.callId = callId;
        this.callerId = callerId;
        this.startTime = startTime;
        this.callType = callType;
    }

    @Override
    public final void run() {
        new MediaMessageHelper(10).handleMissedCall(callType, startTime, realm, callId, callerId);
    }
}
