// Stand-in for ExoPlayer 2's HandlerWrapper of the player's internal thread. The stand-in engine
// applies playlist changes at once, so the messages it is sent (18: sources added) need no work.
package messaging;

import android.os.Handler;
import android.os.Looper;

public final class MessageHandler {

    public final Handler handler;

    public MessageHandler(Looper looper) {
        this.handler = new Handler(looper, message -> true);
    }

    public static PendingMessage obtainPending() {
        return new PendingMessage();
    }
}
