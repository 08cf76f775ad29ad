package sync;

import android.content.Intent;

import app.share3.ShareIntentHandler;
import background.BackgroundTask;
import eventbus.MultiplexTask;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * Sends what the share intent carries to the picked targets on the task queue's realm: a
 * forwarded bundle, several items (SEND_MULTIPLE) or one (SEND). Any other action has nothing to
 * send, so completion runs at once.
 */
public final class ShareSendTask extends BackgroundTask {
    public final ShareIntentHandler handler;
    public final Intent intent;
    public final ArrayList targetIds;
    public final MultiplexTask completion;

    public ShareSendTask(ShareIntentHandler handler, Intent intent, ArrayList targetIds, MultiplexTask completion) {
        this.handler = handler;
        this.intent = intent;
        this.targetIds = targetIds;
        this.completion = completion;
    }

    @Override
    public final void run() {
        Realm realm = (Realm) this.realm;
        String action = this.intent.getAction();
        if (this.intent.hasExtra("forwardedBundle")) {
            // handleForwarded sends the forwarded messages to one target; the picked chat opens after
            for (Object targetId : this.targetIds) {
                ShareIntentHandler.handleForwarded(this.handler, (String) targetId, this.intent, realm);
            }
            this.completion.launchShareTarget();
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            ShareIntentHandler.handleMultipleShare(this.handler, this.intent, realm);
        } else if (Intent.ACTION_SEND.equals(action)) {
            ShareIntentHandler.handleSingleShare(this.handler, this.intent, realm);
        } else {
            this.completion.launchShareTarget();
        }
    }
}
