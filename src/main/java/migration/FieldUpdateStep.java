package migration;

import android.util.Base64;

import io.realm.DynamicRealmObject;
import io.realm.s1_2;

/**
 * A step of the chat database migration run on each object of one class (the kind names the
 * step). Each fills a field added at that version from the values the object already had.
 */
public final class FieldUpdateStep implements s1_2 {

    public final int kind;

    public FieldUpdateStep(int kind) {
        this.kind = kind;
    }

    @Override
    public final void h(DynamicRealmObject object) {
        switch (this.kind) {
            case 0:
                // Call: the text id becomes the number id.
                object.v("type_id", FieldValueStep.toInt(object.h("id")));
                return;
            case 2:
                // User: the phone number moves to the new column, which replaces the old one.
                object.v("temp_phoneNumber", object.h("phoneNumber"));
                return;
            case 4:
            case 5:
                // Image / Video: the thumbnail sent as Base64 text is kept as bytes.
                String base64 = object.n("receiveThumbnailImageBase64");
                object.v("thumbByteArray", base64 == null || base64.isEmpty() ? null : Base64.decode(base64, Base64.DEFAULT));
                return;
            case 7:
                // Member: the lower-case name that searches compare with.
                String name = object.n("name");
                object.v("nameLowerCase", name == null ? null : name.toLowerCase());
                return;
            case 8:
                // Call: the friend link moves to the new field.
                object.u("callFriend", object.l("friend"));
                return;
            case 9:
                // Message: messages stored before the flag existed are resolved.
                object.r("isResolved", true);
                return;
            case 11:
                // Call: the finished flags move to their new columns.
                object.r("isCallFinished", object.i("isFinishedToCall"));
                object.r("t_isSendFinishToCall", !object.i("notSendFinishedCall"));
                return;
            case 12:
                // Message: the text id becomes the number id and is kept as the unique id.
                Object id = object.h("id");
                object.v("type_id", FieldValueStep.toInt(id));
                object.v("uniqueId", id == null ? null : String.valueOf(id));
                return;
            case 13:
                // User: the shown number starts as the stored number.
                object.v("phoneNumberDisplay", object.h("phoneNumber"));
                return;
            case 14:
                // Attachment: the transfer state becomes a number; the previous state is kept too.
                int state = FieldValueStep.toInt(object.h("transferState"));
                object.v("type_transferState", state);
                object.v("exTransferState", state);
                return;
            default:
                throw new UnsupportedOperationException("migration.FieldUpdateStep kind " + this.kind);
        }
    }
}
