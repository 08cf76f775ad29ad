/*
 * Links group and attachment work to the server client and the event bus. It reports media upload
 * results, asks the server for group members or to prepare a group, and closes a dialog when those
 * steps end. Its five fields are typed Object, and each method casts them to the type it needs:
 * account is read as a list in onSuccess, as a Dialog in dismissDialog and as a float array in
 * fillMatrix. An instance therefore works only for the methods whose casts match what was stored.
 * Both server calls first check for a server session and take a failure path when there is none.
 */
package app.attachment5;

import android.app.Dialog;

import app.attachment.UploadListener;
import app.call6.CallManager;
import app.call6.MediaHelper;
import app.chat.conversation.MessageSender;
import app.chat.media2.MultiTypeHolder;
import app.ddp.ClientHolder;
import eventbus.EventBus;
import eventbus.MultiplexTask;
import app.group2.GroupCallback;
import app.group2.GroupCreateCallback;
import app.group2.GroupEventType;
import app.group2.JoinTarget;
import app.group3.GroupInfoData;
import app.model3.ChatMessageInfo;

import io.realm.n0_2;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class GroupTask implements UploadListener, JoinTarget, ui.GroupScreenCallback {
    /**
     * The fields are public, so callers can set them directly. A null field is tolerated only
     * where a method checks for null, as dismissDialog and onError do.
     */
    public Object listener;
    public Object title;
    public Object account;
    public Object service;
    public Object realm;

    /**
     * Mode 2 fills all five fields. Modes 4, 5 and 8 leave every field null. Any other mode fills four fields but leaves account null.
     */
    public GroupTask(int i) {
        switch (i) {
            case 2:
                this.account = new CallManager(11, null);
                this.listener = new MediaHelper(9);
                this.realm = new MediaHelper(10);
                this.service = new CallManager(10, null);
                this.title = new CallManager(9, null);
                return;
            case 4:
            case 5:
            case 8:
                return;
            default:
                this.service = new HashSet<>();
                this.title = new CallManager(3, null);
                this.listener = new MediaHelper(2);
                this.realm = new CallManager(2, null);
                return;
        }
    }

    @Override // app.attachment.UploadListener
    public final void onSuccess(MessageSender messageSender) {
        // Passes the stored list, title, task and realm straight through. Any field that holds a
        // different type makes its cast throw ClassCastException.
        MultiTypeHolder.createMediaMessagesList(
                (ArrayList) this.account,
                (String) this.title,
                messageSender,
                (MultiplexTask) this.listener,
                (n0_2) this.realm);
    }

    public final void dismissDialog() {
        // The null check lets a task with no dialog still finish. dismiss runs only while the
        // dialog is showing, so repeated calls do nothing.
        if (((Dialog) this.account) != null && ((Dialog) this.account).isShowing()) {
            ((Dialog) this.account).dismiss();
        }
    }

    @Override // app.attachment.UploadListener
    public final void onError(Exception exc) {
        // On upload failure, launches the share target of the stored task if one is set. When
        // listener is null, the error is dropped.
        if (((MultiplexTask) this.listener) != null) {
            ((MultiplexTask) this.listener).launchShareTarget();
        }
    }

    public final void fetchGroupMembers(GroupEventType eventType, String groupId, List members, long timestamp, String tag) {
        // Without a server session no request is sent, and fail(1) closes the dialog instead. The
        // callback receives the event type, timestamp, this task, the member list, the tag and the
        // group id.
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
            ClientHolder.client.call(
                    "getGroupMembers",
                    new Object[]{groupId},
                    new GroupCreateCallback(eventType, timestamp, this, members, tag, groupId));
        } else {
            fail(1);
        }
    }

    @Override // ui.GroupScreenCallback
    public final void onCompleted() {
        // Success from the group screen only closes the dialog.
        dismissDialog();
    }

    @Override // ui.GroupScreenCallback
    public final void onFailed(int cause) {
        // Forwards the cause to fail, which also closes the dialog.
        fail(cause);
    }

    /**
     * Used by prepareGroupRequest when there is no server session.
     */
    public final void reportFailure() {
        dismissDialog();
        // Posts a ChatMessageInfo whose id is 5 on the shared event bus after the dialog is
        // closed.
        EventBus eventHub = EventBus.getInstance();
        ChatMessageInfo chatMessageInfo = new ChatMessageInfo();
        chatMessageInfo.id = 5;
        eventHub.post(chatMessageInfo);
    }

    public final void fail(int cause) {
        // The dialog is closed for every cause before the cause is checked.
        dismissDialog();
        if (cause == 0) {
            throw null;
        }
    }

    public final void prepareGroupRequest(GroupInfoData groupInfoData) {
        // Only the group client id goes to the server as a call parameter. Title, private key and
        // member list go to the GroupCallback constructor instead.
        Object[] params = {groupInfoData.groupClientId};
        String title = groupInfoData.title;
        PrivateKey privateKey = groupInfoData.privateKey;
        List memberServerIdList = groupInfoData.memberServerIdList;
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
            ClientHolder.client.call("prepareGroup", params, new GroupCallback(privateKey, title, this, memberServerIdList));
        } else {
            // With no session, reportFailure closes the dialog and posts the event rather than
            // calling fail.
            reportFailure();
        }
    }

    public final void fillMatrix(int value) {
        // Needs account to hold a float array of at least eight entries. Indexes 0 to 7 all get
        // the same value; for example, value 3 puts 3.0f in each, and entries past 7 are left as
        // they are. A shorter array throws ArrayIndexOutOfBoundsException.
        float[] values = (float[]) this.account;
        float f = value;
        values[1] = f;
        values[0] = f;
        values[3] = f;
        values[2] = f;
        values[5] = f;
        values[4] = f;
        values[7] = f;
        values[6] = f;
    }

    /**
     * Leaves all five fields null, so callers must set the fields a method casts before calling
     * it.
     */
    public GroupTask() {
    }
}
