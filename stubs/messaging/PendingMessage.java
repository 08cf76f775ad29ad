// Stand-in for ExoPlayer 2's SystemHandlerWrapper.SystemMessage: a message to the player's
// internal handler, sent once.
package messaging;

import android.os.Message;

public final class PendingMessage {

    public Message message;

    public final void send() {
        message.sendToTarget();
        message = null;
    }
}
