/*
 * Builds and saves outgoing chat messages through the n0_2 handle. One path stores a picked image
 * as an ImageAttachment linked to an Attachment; the other stores an encoded text as a Message2
 * and dispatches its parsed model. Both depend on the inherited first and second fields holding an
 * AttachmentDataManager and a CallTaskManager, and media messages use third as their text.
 * sendMediaMessage begins its own write, whereas sendTextMessage expects its caller to have begun
 * one, as ConversationTask case 1 does.
 */
package app.attachment5;

import android.text.TextUtils;

import androidx.activity.UiRefreshRunnable;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.call6.ItemLookup;
import app.call6.MediaHelper;
import app.chat.media2.MultiTypeHolder;
import app.chat.sync.AttachmentDataManager;
import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.chat.util.ChatActivityUtils;
import app.dispatch.RealmQueryHelper;
import app.group4.GroupInfo;
import app.message.model.MessageModel;
import app.message.parse.MessageParsers;
import app.model2.Message2;
import app.model2.SendMessageStatus;
import attachment.model.Attachment;
import attachment.model.ImageAttachment;
import io.realm.RealmQuery;
import io.realm.internal.Row;
import io.realm.ProxyState;
import io.realm.n0_2;
import io.realm.attachment_model_ImageAttachmentRealmProxy;
import ratchet.ChatStatusRealmModel;

public final class MediaMessageTask extends MultiTypeHolder {

    /**
     * Code 20 goes to the superclass, and third becomes the video icon string used as the media
     * message's text.
     */
    public MediaMessageTask() {
        super(20);
        third = MyApplication.getAppContext().getString(R.string.video_icon);
    }

    /**
     * The audio flag is only forwarded to findOrCreateAttachment; ProfileTask passes its
     * removeMode in this position.
     */
    public void sendMediaMessage(boolean audio, String talkerId, Media media,
                                        String tempImagePath, byte[] resizedImageBytes,
                                        n0_2 dbRealm) {
        dbRealm.beginTransaction();
        ImageAttachment image = (ImageAttachment) dbRealm.i0(ImageAttachment.class,
                ChatActivityUtils.generateId());
        image.setThumbnailImagePath(tempImagePath);
        image.setThumbByteArray(resizedImageBytes);
        // display name and rotation are written through the Realm proxy
        String displayName = media.displayName;
        attachment_model_ImageAttachmentRealmProxy proxy = (attachment_model_ImageAttachmentRealmProxy) image;
        ProxyState nameState = proxy.b;
        if (nameState.a) {
            if (nameState.d) {
                Row row = nameState.b;
                if (displayName == null) {
                    row.j().F(proxy.a.j, row.O());
                } else {
                    row.j().G(proxy.a.j, row.O(), displayName);
                }
            }
        } else {
            nameState.c.h();
            if (displayName == null) {
                proxy.b.b.l(proxy.a.j);
            } else {
                proxy.b.b.d(proxy.a.j, displayName);
            }
        }
        long dateTime = media.timestamp;
        // A timestamp not divisible by 1000 is multiplied by 1000: for example, 1234567 becomes
        // 1234567000, while 1234000 is kept as is.
        image.setDateModified(dateTime % 1000L != 0L ? dateTime * 1000L : dateTime);
        ProxyState rotationState = proxy.b;
        boolean deferred = rotationState.a;
        // Rotation is an int written under the same flag checks as the display name, but it has no
        // null branch.
        int rotation = media.rotation;
        if (deferred) {
            if (rotationState.d) {
                Row row = rotationState.b;
                row.j().E(proxy.a.g, row.O(), rotation);
            }
        } else {
            rotationState.c.h();
            proxy.b.b.C(proxy.a.g, rotation);
        }

        AttachmentDataManager dataManager = (AttachmentDataManager) this.first;
        String from = media.sourceId;
        UriModel uriModel = media.uriModel;
        dataManager.getClass();
        // The attachment is found or made for the media source with type image/jpeg and the value
        // 1, then linked to the new image.
        Attachment attachment = AttachmentDataManager.findOrCreateAttachment(from,
                audio, uriModel, "image/jpeg", 1, dbRealm);
        attachment.setImage(image);

        long dateTime2 = System.currentTimeMillis();
        // The message takes the current time, not the media timestamp, and third as its text
        // before saveMediaMessage files it under the talker.
        MultiTypeHolder.saveMediaMessage(((CallTaskManager) this.second).createMessage(talkerId,
                dateTime2, attachment, (String) third, dbRealm), dbRealm, talkerId);
        dbRealm.I();
    }

    public void sendTextMessage(String talker_id, String encodedText,
                                       n0_2 realm) {

        // Only non-group talkers are checked for an inactive status, and a missing
        // ChatStatusRealmModel skips the warning.
        if (ChatQueries.findGroupByServerId(talker_id, realm) == null) {

            MediaHelper helper = new MediaHelper(1);
            ChatStatusRealmModel info =
                    (ChatStatusRealmModel) SharedStaticHelpers.findFirstEqualTo(realm,
                            ChatStatusRealmModel.class,
                            "memberServerId",
                            talker_id);
            if (info != null) {
                info.isActive();
                // warn on the current screen when the contact is not active
                if (!info.isActive() && MyApplication.getInstance().currentActivity != null) {
                    MyApplication.getInstance().currentActivity.runOnUiThread(new UiRefreshRunnable(helper,
                            20));
                }
            }
        }

        long dateTime = System.currentTimeMillis();

        // Null or empty text ends the method here with nothing stored or dispatched, although the
        // status warning above may already have been posted.
        if (!(encodedText == null || encodedText.length() == 0) && !TextUtils.isEmpty(encodedText)) {
            CallTaskManager callTaskManager = (CallTaskManager) this.second;
            callTaskManager.getClass();

            // The primary key comes from nextMessageId, read inside the caller's write.
            Message2 message = (Message2) realm.i0(Message2.class, new ChatQueries(14).nextMessageId(realm));

            SendMessageStatus sendMessageStatus = (SendMessageStatus) realm.h0(SendMessageStatus.class);
            sendMessageStatus.setMessageTime(dateTime);

            message.setSendMessage(sendMessageStatus);
            message.setMessageText(callTaskManager.buildMessageText(realm));
            message.setEncodedText(encodedText);
            GroupInfo groupInfo;
            // An empty talker id skips the group lookup. A group's id is its messages' group id,
            // any other the talker id.
            if (!talker_id.equals("")) {
                RealmQuery query = RealmQueryHelper.whereEqual(realm, GroupInfo.class,
                        "groupServerId", talker_id);
                query.k("groupClientId", talker_id);
                groupInfo = (GroupInfo) query.n();
            } else {
                groupInfo = null;
            }
            if (groupInfo != null) {
                message.setGroupServerId(talker_id);
            } else {
                message.setTalkerId(talker_id);
            }
            message.setMessageTime(dateTime);

            message.setSeenStatus(0);
            message.setFirst(true);
            message.setSenderIsMe(true);
            // An own text is kept as written, so it is readable (resolved) from the start.
            message.setResolved(true);
            // The model is built and dispatched only after the message is saved, using the item
            // that ItemLookup finds for it.
            MultiTypeHolder.saveMediaMessage(message, realm, talker_id);
            MessageModel messageItem = MessageParsers.buildMessage(message,
                    ItemLookup.findByItem(message, realm));
            MyApplication.getInstance().dispatcher.dispatch(messageItem);
        }
    }

    /**
     * Any i other than 1 sets third to the image string; with 1, third stays as the superclass
     * left it.
     */
    public MediaMessageTask(int i) {
        super(20);
        if (i != 1) {
            third = MyApplication.getAppContext().getString(R.string.image);
        }
    }
}
