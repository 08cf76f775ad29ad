/*
 * Applies a member add or delete to a group inside a realm transaction, then reports back.
 * onChanged finds the group by server id. For each member id it looks up the member and adds it,
 * creating an unknown member and requesting its data when none exists, or removes it. It then
 * stamps the group's member version with mode and commits. With a callback it enqueues a group
 * message send task and dismisses the dialog, and after an add it may finish the member selection
 * screen; when no group is found the callback gets fail(5).
 */
package app.listeners;

import android.net.Uri;

import com.chat.android.MyApplication;
import com.chat.android.conversation.view.ZoomingImageView;
import com.chat.android.group.ui.classes.SelectGroupMembersActivity;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.attachment5.GroupTask;
import app.chat.model.ChatUser;
import app.chat.sync.ChatSyncHelper;
import app.chat.sync.GroupMessageSendTask;
import app.executor.ContactImporter;
import app.executor.SecondTaskQueue;
import app.group2.JoinTarget;
import app.group2.MemberAction;
import app.group4.GroupInfo;
import app.message.parse.GlideRequestManager;
import app.call6.MediaHelper;
import app.realm.RealmTask;
import background.TaskCallback;

import io.realm.RealmQuery;
import io.realm.RealmList;
import io.realm.n0_2;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class GroupMembersUpdater implements RealmTask  {

    /**
     * The fields are loosely typed because the two constructors fill them with different kinds of
     * values; onChanged casts them back to the first constructor's types.
     */
    public final Object groupServerId, memberIds, callback;
    public final Comparable action;
    public final int mode;

    public GroupMembersUpdater(int mode, MemberAction action, JoinTarget callback, String groupServerId, ArrayList<String> memberIds) {
        this.groupServerId = groupServerId;
        this.memberIds = memberIds;
        this.action = action;
        this.mode = mode;
        this.callback = callback;
    }

    /**
     * This constructor stores image-loading values in the same fields. onChanged casts those
     * fields to String, ArrayList, MemberAction and JoinTarget, so it only works on instances
     * built with the first constructor.
     */
    public GroupMembersUpdater(ZoomingImageView imageView, int action, GlideRequestManager requestManager, Uri photoUri, androidx.activity.TargetActionRunnable switchRunnable) {
        this.groupServerId = imageView;
        this.mode = action;
        this.memberIds = requestManager;
        this.action = photoUri;
        this.callback = switchRunnable;
    }

    @Override
    public void onChanged(n0_2 realm) {

        String sId = (String) this.groupServerId;
        ArrayList<String> memberIds = (ArrayList<String>) this.memberIds;
        MemberAction action = (MemberAction) this.action;
        JoinTarget callback = (JoinTarget) this.callback;

        GroupInfo groupInfo = (GroupInfo) SharedStaticHelpers.findFirstEqualTo(realm, GroupInfo.class,"groupServerId",sId);
        if(groupInfo != null){
            // The transaction opened here spans every list change and the version stamp below, up
            // to realm.I().
            realm.beginTransaction();
            RealmList memberList = groupInfo.getMemberList();
            // For an existing member, an id repeated in memberIds is not added twice, because the
            // list is checked with contains first.
            for(String memberId : memberIds){
                // Builds a single-thread executor holder; it is not used further.
                ExecutorService service = Executors.newSingleThreadExecutor();
                android.support.v4.media.RealmProvider executorHolder = new android.support.v4.media.RealmProvider(0);
                executorHolder.b = new Object();
                executorHolder.c = new AtomicReference<>();
                executorHolder.d = new AtomicReference<>();
                executorHolder.e = new AtomicInteger(0);
                executorHolder.f = new ThreadLocal<>();
                executorHolder.g = new TaskCallback(executorHolder, 0);
                executorHolder.h = new AtomicBoolean(false);
                executorHolder.a = service;
                // Prefer the member entry flagged as default, else take any entry for the id.
                RealmQuery query = realm.n0(ChatUser.class);
                query.k("member.memberServerId", memberId);
                query.h("isThereDef", Boolean.TRUE);
                ChatUser member = (ChatUser) query.n();
                if(member == null){
                    member = (ChatUser) (SharedStaticHelpers.findFirstEqualTo(realm, ChatUser.class,"member.memberServerId"
                                    , memberId));
                }
                // For ADD, a found member that is not yet in the list is added. When no member is
                // found, a new unknown member is created for the id and a request is sent for it.
                if(action.equals(MemberAction.ADD)){
                    if(member != null){
                        if(!(memberList.contains(member))){
                            memberList.add(member);
                        }
                    }else{
                        new ContactImporter();
                        memberList.add(
                                ContactImporter.createUnknownMember(memberId,
                                        realm));
                        MediaHelper.sendRandomIdRequest(memberId);
                    }
                }else if(action.equals(MemberAction.DELETE)){
                    if(member != null){
                        // A DELETE for an id with no member record does nothing. An action other
                        // than ADD or DELETE leaves the list unchanged but still updates the
                        // version.
                        memberList.remove(member);
                    }
                }
            }

            // The member version is set to mode for every action, even when no entry changed.
            groupInfo.getVersions().setMemberVersion(mode);
            realm.I();

            if (callback != null) {
                // For DELETE the send task gets flag 1 and the method returns at once. Every other
                // action gets flag 0 and goes on to the screen check.
                if (action.equals(MemberAction.DELETE)){
                    GroupTask task = (GroupTask) callback;
                    ChatSyncHelper syncHelper = new ChatSyncHelper(0);
                    new SecondTaskQueue().enqueue(new GroupMessageSendTask(syncHelper, sId, memberIds, 1));
                    task.dismissDialog();
                    return;
                }
                GroupTask task = (GroupTask) callback;
                ChatSyncHelper syncHelper = new ChatSyncHelper(0);
                new SecondTaskQueue().enqueue(new GroupMessageSendTask(syncHelper, sId, memberIds, 0));
                task.dismissDialog();
                // After the send is queued, the selection screen is finished if it is the current
                // one, judged only by the stored screen name string.
                String screenName = MyApplication.getInstance().screenName;
                int selectMode = SelectGroupMembersActivity.NONE;
                if (screenName.equals("SelectGroupMembersActivity")) {
                    MyApplication.getInstance().currentActivity.finish();
                }
            }

        }else{
            // fail(5) runs when no group has the given server id; nothing is written to the realm
            // then.
            if(callback != null ){
                ((GroupTask)callback).fail(5);
            }
        }
    }

}
