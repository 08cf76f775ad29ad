package app.dialog;

import android.content.DialogInterface;

import com.chat.android.MyApplication;

import app.attachment5.GroupTask;
import app.chat.media2.MultiTypeHolder;
import app.ddp.ClientHolder;
import app.group2.GroupCallback;

import java.util.ArrayList;

/**
 * The "yes" of the confirmation that removes a member from a group (DialogClickHandler, the
 * member options' last item): the server is asked to remove the member at the group's member
 * version (index), as MediaHelper.sendAddGroupMember asks to add; GroupCallback mode 2 takes its
 * answer. The request's name, "removeGroupMember", is not in the code: it is named after
 * "addGroupMember".
 */
public final class MemberRemoveListener implements DialogInterface.OnClickListener {
    public final int index;
    public final MultiTypeHolder holder;
    public final String groupId;
    public final String memberId;
    public final String memberName;

    public MemberRemoveListener(int index, MultiTypeHolder holder, String groupId, String memberId, String memberName) {
        this.index = index;
        this.holder = holder;
        this.groupId = groupId;
        this.memberId = memberId;
        this.memberName = memberName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GroupTask task = MyApplication.getInstance().groupTask;
        ArrayList<String> removed = new ArrayList<>();
        removed.add(memberId);
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
            ClientHolder.client.call("removeGroupMember", new Object[]{groupId, removed, Integer.valueOf(index)},
                    new GroupCallback(null, removed, task, groupId, 2));
        } else {
            task.reportFailure();
        }
    }
}
