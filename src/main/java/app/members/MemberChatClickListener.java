package app.members;

import android.content.DialogInterface;

import java.util.List;

import app.chat.util.ChatActivityUtils;
import app.executor.ContactImporter;
import io.realm.n0_2;

/**
 * A pick from the list of a shared contact's members: the chat with the picked member opens,
 * once a member record for them was found or created.
 */
public final class MemberChatClickListener implements DialogInterface.OnClickListener {

    public final List memberIds;
    public final List memberNames;
    public final n0_2 realm;

    public MemberChatClickListener(List memberIds, List memberNames, n0_2 realm) {
        this.memberIds = memberIds;
        this.memberNames = memberNames;
        this.realm = realm;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String memberId = (String) this.memberIds.get(which);
        if (ContactImporter.findOrCreateMember(memberId, (String) this.memberNames.get(which), this.realm) != null) {
            ChatActivityUtils.openConversation(memberId);
        }
        dialog.dismiss();
    }
}
