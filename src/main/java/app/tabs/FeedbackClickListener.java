package app.tabs;

import android.view.View;

import com.chat.android.tabPages.SendFeedbackActivity;
import com.chat.android.util.AppUtil;

import app.ddp.ClientHolder;
import app.events.TaskRunnable;

/**
 * The feedback screen's buttons: 0 sends the typed feedback to the server ("sendFeedback") and
 * shows the thank-you notice, 1 (the toolbar's back) closes the screen.
 */
public final class FeedbackClickListener implements View.OnClickListener {

    public final SendFeedbackActivity activity;
    public final int kind;

    public FeedbackClickListener(SendFeedbackActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind != 0) {
            this.activity.closeFeedback();
            return;
        }
        String text = this.activity.feedbackInput.getText() == null ? "" : this.activity.feedbackInput.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        ClientHolder.client.call("sendFeedback", new Object[]{text}, null);
        AppUtil.post(new TaskRunnable(this.activity, 1));
    }
}
