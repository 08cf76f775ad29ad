/*
 * Chains server replies by kind. Kind 0 requests getMemberList when the reply is not "true" and
 * hands that reply to a new kind 1 instance. Kind 1 reads the reply as a JSON list with Jackson
 * and queues a ConversationTask on a FifthTaskQueue. Kind 2 posts a TaskRunnable through
 * AppUtil.post, and every other kind shows the sendYourFeedback toast. Failures are ignored for
 * every kind.
 */
package app.callback;

import android.os.Handler;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.util.AppUtil;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.attachment5.ConversationTask;
import app.call6.MemberLookup;
import app.chat.sync.TypedHandler;
import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import app.events.TaskRunnable;
import app.executor.FifthTaskQueue;
import app.ui.toast.ToastDuration;

import b7.ResultCallback;

import hb.Presenter;
import dialogs.DialogUtils;

import java.io.IOException;
import java.util.List;

public final class FeedbackCallback implements ResultCallback {
    public final int kind;
    public final Presenter presenter;

    public FeedbackCallback(Presenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(String result, String id) {
        switch (kind) {
            case 0:
                if (!result.equals("true")) {
                    Presenter presenter1 = this.presenter;
                    // getClass() throws NullPointerException if the presenter is null, before any
                    // request is made.
                    presenter1.getClass();
                    String[] collectionNames = DdpClient.SUPPORTED_VERSIONS;
                    ClientHolder.client.call("getMemberList", null, new FeedbackCallback(presenter1, 1));
                    break;
                }
                break;
            case 1:
                try {
                    Handler handler = AppUtil.handler;
                    final ObjectMapper mapper = new ObjectMapper();
                    List data;
                    try {
                        // A reply that is not a JSON array gives an IOException, which is rethrown
                        // and then swallowed by the outer catch, so nothing is queued.
                        data = mapper.readValue(result, List.class);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    MemberLookup lookup = new MemberLookup();
                    TypedHandler typedHandler = new TypedHandler(this, 8);
                    new FifthTaskQueue().enqueue(new ConversationTask(lookup, data, typedHandler, 9));
                } catch (Exception ex) {
                }
                break;
            case 2:
                AppUtil.post(new TaskRunnable(this, 1));
                break;
            default:
                // Reached by kind 3 and any higher kind; shows a long toast on the current
                // activity.
                DialogUtils.showToast(MyApplication.getInstance().currentActivity, MyApplication.getAppContext().getString(R.string.sendYourFeedback), ToastDuration.Long);
                break;
        }
    }

    @Override
    public final void onFailure(String error, String reason, String details, String id) {
    }
}
