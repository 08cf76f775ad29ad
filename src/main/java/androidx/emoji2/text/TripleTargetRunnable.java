package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chat.android.R;
import com.chat.android.membership.permissionview.PermissionViewActivity;
import com.chat.android.messageModel.AttachmentMessageModel;

import java.util.Map;
import java.util.Set;

import androidx.lifecycle.MutableLiveData;

import app.attachment3.Callback;
import app.attachment5.AttachmentHandler;
import app.call3.CallState;
import app.call3.VideoSwitchState;
import app.call4.PeerConnectionManager;
import app.call5.ReviewBar;
import app.chat.conversation.ConversationHelper;
import app.chat.task2.TimeFormatter;
import app.click.DialogBuilder;
import app.dispatch.MultiTaskCallback;
import app.message.MessageCallback;
import app.repository.ContactRepository;
import job.JobManager;
import job.JobManagerInit;

/**
 * Runnable that picks its action by kind d and works on a, b and c. Kind 7: the cancel of
 * message b's transfer (model c) on the cancel thread of helper a. Kind 10: the start of job
 * manager a (config b, application c), queued before any other job work. Kind 12: the camera and
 * microphone were granted during a call, so the video switch state from before the prompt comes
 * back and the local video starts. Kind 29: the permission review of review bar a, with message b
 * and the icons c of the permissions it names.
 */
public final class TripleTargetRunnable implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public TripleTargetRunnable(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = kind;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 7: {
                // the message leaves the helper's pending and in-progress maps, and its type's
                // uploader drops it (ClickActionListener kind 7 has written state 8)
                ConversationHelper helper = (ConversationHelper) this.a;
                AttachmentMessageModel model = (AttachmentMessageModel) this.c;
                ((Map) helper.extra).remove(this.b);
                ((Map) helper.secondary).remove(this.b);
                AttachmentHandler handler = (AttachmentHandler) ((Map) helper.host).get(model.getMessageType());
                if (handler != null) {
                    handler.obtainCache((String) this.b, (MessageCallback) helper.target).cancelUpload(model);
                }
                return;
            }
            case 8:
                // the contact a chat shares (UriLoadViewModel): read from the phone book, handed to
                // the screen's result (the live data its MultiTaskCallback holds)
                ((MutableLiveData) ((MultiTaskCallback) this.c).target).postValue(((ContactRepository) this.a).loadContact((android.net.Uri) this.b));
                return;
            case 10:
                new JobManagerInit((JobManager) this.a, 0).run();
                return;
            case 12:
                CallState.pendingSwitch = (VideoSwitchState) this.b;
                ((PeerConnectionManager) this.a).startLocalVideo((Callback) this.c);
                return;
            case 29: {
                ReviewBar bar = (ReviewBar) this.a;
                Context context = bar.activity;
                LinearLayout icons = new LinearLayout(context);
                icons.setGravity(Gravity.CENTER);
                for (int icon : (int[]) this.c) {
                    ImageView view = new ImageView(context);
                    view.setImageResource(icon);
                    icons.addView(view);
                }
                // Today is kept, so the review waits its days before it comes back.
                Set dates = (Set) bar.rateState;
                dates.add(TimeFormatter.currentDate());
                context.getApplicationContext().getSharedPreferences("prefs", 0).edit().putStringSet("InAppPermissionReviewDate", dates).apply();
                bar.dialog = new DialogBuilder(context).setTitle(context.getString(R.string.permission_review)).setMessage((String) this.b).setView(icons)
                        .setPositiveButton(R.string.permission_required, (dialog, which) -> context.startActivity(new Intent(context, PermissionViewActivity.class)))
                        .setNegativeButton(R.string.not_now, null).show();
                return;
            }
            case 18: {
                // A media source dispatcher (CallNotifier kind 7) tells a listener of discarded data.
                app.call.CallNotifier dispatcher = (app.call.CallNotifier) this.a;
                ((app.source.MediaSourceEventListener) this.b).onUpstreamDiscarded(dispatcher.state, (app.source.MediaPeriodId) dispatcher.store, (app.source.MediaLoadData) this.c);
                return;
            }
            default:
                throw new UnsupportedOperationException("TripleTargetRunnable kind " + this.d);
        }
    }
}
