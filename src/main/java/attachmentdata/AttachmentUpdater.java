package attachmentdata;

import app.chat.sync.AttachmentDataManager;
import app.chat.sync.ChatQueries;
import attachment.model.Attachment;
import attachment.model.LocationAttachment;
import background.BackgroundTask;

import io.realm.n0_2;

/**
 * Stores the map picture of a picked place on its location attachment (kind 1), once the map's
 * snapshot is ready. An attachment that is gone, or holds no location, is left alone.
 */
public final class AttachmentUpdater extends BackgroundTask {
    public final AttachmentDataManager manager;
    public final String attachmentId;
    public final String value;
    public final int kind;

    public AttachmentUpdater(AttachmentDataManager manager, String attachmentId, String value, int kind) {
        this.manager = manager;
        this.attachmentId = attachmentId;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        n0_2 realm = this.realm;
        Attachment attachment = ChatQueries.findMessageContentById(attachmentId, realm);
        LocationAttachment location = attachment == null ? null : attachment.getLocation();
        if (location == null) {
            return;
        }
        realm.beginTransaction();
        location.setBigThumbBase64(value);
        realm.I();
    }
}
