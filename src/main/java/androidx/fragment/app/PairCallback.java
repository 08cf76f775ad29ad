package androidx.fragment.app;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.chat.android.R;
import com.chat.android.group.ui.model.SelectedGroupMembersListItem;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.AudioMessageModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

import app.attachment4.AttachmentUploader;
import app.chat.model.ChatUser;
import app.chat.model.GroupRecord;
import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.chat.util.ChatActivityUtils;
import app.group4.GroupInfo;
import app.group4.NotificationChannel2;
import app.location.listeners.ResultCallback;
import app.mediapreview.MediaPreviewModel;
import app.model2.LastMessage;
import app.model2.Message2;
import app.realm.callback.RealmCallback;
import attachment.model.Attachment;
import attachment.model.AudioAttachment;
import io.realm.m0_2;
import io.realm.n0_2;
import io.realm.RealmObject;

/**
 * One object for several callback roles: kind a picks the role, and b and c hold what that role
 * works on. Kinds 3 (a trim action: uri and range) and 5 (the recent-media popup and its action
 * handler) only carry b and c for their readers.
 */
public final class PairCallback implements m0_2, RealmCallback, OnCompleteListener, Toolbar.OnMenuItemClickListener, core.ResultMapper {
    public final int a;
    public final Object b;
    public final Object c;

    public PairCallback(int kind, Object b, Object c) {
        this.a = kind;
        this.b = b;
        this.c = c;
    }

    /**
     * Kind 2: the gallery opens on its folder list (c is its title). Kind 3: the video's trim range
     * is kept in the review state under the video's uri.
     */
    @Override
    public final Object apply(Object previous) {
        if (this.a == 2) {
            android.content.Context context = com.chat.android.MyApplication.getAppContext();
            List folders = mediaquery.FieldUpdateStep.isOnline(context) ? mediaquery.FieldUpdateStep.queryFolders(context) : new java.util.ArrayList();
            return new app.gallery.state.GalleryState(null, (String) this.c, folders);
        }
        app.mediastate.MediaRepositoryState state = (app.mediastate.MediaRepositoryState) previous;
        state.editorStates.put(this.b, this.c);
        return state.copy(state.focusedMedia, state.selectedMedia, state.touchEnabled);
    }

    /** Kind 1: the location settings check is done; the callback learns whether location is on. */
    @Override
    public final void onComplete(Task task) {
        ((ResultCallback) this.c).onEnabledChanged(task.isSuccessful());
    }

    /** Kind 1: the media preview's tool bar; share hands the shown media to another app. */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        MediaPreviewModel model = (MediaPreviewModel) this.c;
        if (item.getItemId() != R.id.share || model == null || model.uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(model.contentType == null ? "*/*" : model.contentType);
        intent.putExtra(Intent.EXTRA_STREAM, model.uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ((Fragment) this.b).startActivity(Intent.createChooser(intent, null));
        return true;
    }

    /** Kind 8: the attachment is marked as uploading, so its upload starts. */
    @Override
    public final void apply2(Object attachment, n0_2 realm) {
        if (attachment != null) {
            AttachmentUploader.uploadAttachment((AttachmentUploader) this.b, (AttachmentMessageModel) this.c, null);
        }
    }

    @Override
    public final void k(n0_2 realm) {
        switch (this.a) {
            case 7: {
                // A received voice message (c, its handler b), stored as the file and image steps
                // store theirs: type 2 (VoiceLocationSender's), its duration and where to fetch it,
                // waiting for its download.
                AudioMessageModel model = (AudioMessageModel) this.c;
                String talkerId = model.hasGroup() ? model.groupServerId : model.talkerId;
                Message2 existing = ChatQueries.findMessageByServerIdOrNull(model.messageServerId, realm);
                if (existing != null) {
                    AttachmentUploader.handleSendResult(model, Message2.isValidContent(existing, talkerId), null);
                    return;
                }
                AudioAttachment voice = (AudioAttachment) realm.i0(AudioAttachment.class, ChatActivityUtils.generateToken());
                voice.setDuration(model.duration);
                Attachment attachment = (Attachment) realm.h0(Attachment.class);
                attachment.setTransferState(2);
                // waiting for its download (the column setAttachmentType writes), as a received file
                attachment.setAttachmentType(5);
                attachment.setVoice(voice);
                attachment.setMimeType(model.mimeType);
                attachment.setRequestAttachmentUrl(model.requestAttachmentId);
                Message2 message = new CallTaskManager(7).createMessage(model, attachment, (String) ((AttachmentUploader) this.b).label, true, realm);
                AttachmentUploader.sendMessage(message, talkerId, model, realm, null);
                return;
            }
            case 9:
                // The confirmed deletion of the selected messages.
                for (Object message : (List) this.c) {
                    if (RealmObject.isValid((Message2) message)) {
                        ((Message2) message).deleteFromRealm();
                    }
                }
                return;
            case 11:
                // The server took the messages of the range as seen.
                for (Object message : (List) this.c) {
                    ((Message2) message).setSeenFlag(true);
                }
                return;
            case 12: {
                // A row of the group member picker (b) binds its member (c): the row keeps the
                // member's user entry (the default one first) and shows its name, status and picture.
                SelectedGroupMembersListItem item = (SelectedGroupMembersListItem) this.b;
                GroupRecord member = (GroupRecord) this.c;
                String memberId = member.getName();
                ChatUser user = (ChatUser) realm.n0(ChatUser.class).k("member.memberServerId", memberId).h("isThereDef", Boolean.TRUE).n();
                if (user == null) {
                    user = (ChatUser) realm.n0(ChatUser.class).k("member.memberServerId", memberId).n();
                }
                item.user = user;
                item.displayNameView.setText(ChatUser.getDisplayNameOrUnknown(user));
                String status = member.getAvatar() != null ? member.getAvatar().getDisplayLabel() : null;
                item.statusView.setText(status == null || status.isEmpty() ? item.getContext().getString(R.string.noStatus) : status);
                item.profileView.setFriendId(memberId);
                item.profileView.showChatProfile(user, true, realm);
                return;
            }
            case 17: {
                // The chats tab's mute item (offered for one selected group): the group's
                // notifications are muted, or heard again.
                String talkerId = ((LastMessage) ((List) this.b).get(0)).getTalkerId();
                GroupInfo group = ChatQueries.findGroupByServerId(talkerId, realm);
                if (group == null) {
                    return;
                }
                NotificationChannel2 channel = group.getNotificationChannel();
                if (channel == null) {
                    channel = realm.h0(NotificationChannel2.class);
                    channel.setChannelId(ChatActivityUtils.generateId());
                    group.setNotificationChannel(channel);
                }
                channel.setMute(!channel.isMute());
                return;
            }
            default:
                throw new UnsupportedOperationException("PairCallback kind " + this.a);
        }
    }
}
