/*
 * Receives the result of an attachment lookup and either reports a failed share or starts the
 * update that sends the shared content. The constructor captures the holder, an n0_2 handle, the
 * shared Uri and the image and file lists. apply2 later combines them with the looked-up
 * AttachmentModel into a ConversationHelper wrapped by a FieldUpdateStep.
 */
package app.attachment5;

import android.net.Uri;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.attachment.gallery.model.AttachmentModel;

import app.chat.conversation.ConversationHelper;
import app.chat.media2.MultiTypeHolder;
import dialogs.DialogUtils;
import app.realm.callback.RealmCallback;
import app.share.FieldUpdateStep;
import app.ui.toast.ToastDuration;
import io.realm.n0_2;

import java.util.ArrayList;

public final class AttachmentShareCallback implements RealmCallback {

    public final MultiTypeHolder task;
    public final n0_2 realm;
    public final Uri uri;
    public final ArrayList images;
    public final ArrayList files;

    public AttachmentShareCallback(MultiTypeHolder task, n0_2 realm, Uri uri, ArrayList images, ArrayList files) {
        this.task = task;
        this.realm = realm;
        this.uri = uri;
        this.images = images;
        this.files = files;
    }

    @Override
    public final void apply2(Object result, n0_2 realm) {
        n0_2 realm2 = this.realm;
        Uri uri = this.uri;
        ArrayList images = this.images;
        ArrayList files = this.files;

        AttachmentModel model = (AttachmentModel) result;
        MultiTypeHolder task = this.task;
        // Throws NullPointerException here if the holder is null, before either branch runs.
        task.getClass();
        // A null result means there is nothing to share from, so the user gets a long toast on the
        // current activity instead.
        if (model == null) {
            DialogUtils.showToast(MyApplication.getInstance().currentActivity,
                    MyApplication.getAppContext().getString(R.string.failSharing),
                            ToastDuration.Long);
        } else {
            // Two n0_2 handles reach this step: the one captured at construction goes into
            // ConversationHelper, and the one passed to apply2 goes to FieldUpdateStep.
            new FieldUpdateStep(model, realm, new ConversationHelper(task,
                    realm2, model, uri, images, files));
        }
    }
}
