package app.dialog;

import android.content.DialogInterface;

import app.chat.media2.MultiTypeHolder;

/**
 * The "yes" of the confirmation that removes a member from a group (DialogClickHandler, the
 * member options' last item). GroupCallback mode 2 takes the server's answer to that removal,
 * but no file names the request that asks for it, so the removal refuses instead of sending an
 * invented one.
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
        throw new UnsupportedOperationException("removing a group member: the request is not in the first commit");
    }
}
