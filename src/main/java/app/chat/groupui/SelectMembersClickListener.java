/*
 * Handles the confirm button on the member-selection screen in one of two modes fixed at
 * construction. In add mode it shows a progress dialog and sends the selected members to an
 * existing group through the shared group task's MediaHelper. Otherwise it requires the adapter's
 * count to be above one, collapses an open search view, and opens CreateGroupActivity with the
 * selected ids as an extra.
 */
package app.chat.groupui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.group.ui.classes.CreateGroupActivity;
import com.chat.android.group.ui.classes.SelectGroupMembersActivity;
import com.chat.android.util.view.SearchToolbar;

import app.attachment5.GroupTask;
import app.call6.MediaHelper;

import dialogs.DialogUtils;

import members.adapter.SelectedMembersAdapter;

import java.util.ArrayList;
import java.util.LinkedList;

import tasks.BackgroundTasks;

public final class SelectMembersClickListener implements View.OnClickListener {
    public final SelectGroupMembersActivity activity;
    /**
     * True to add to an existing group, false to start a new one; the fragment sets it from its
     * selection list and createMode.
     */
    public final boolean addMembers;

    public SelectMembersClickListener(SelectGroupMembersActivity selectGroupMembersActivity, boolean addMembers) {
        this.activity = selectGroupMembersActivity;
        this.addMembers = addMembers;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean addMode = this.addMembers;
        SelectGroupMembersActivity selectGroupMembersActivity = this.activity;
        if (addMode) {
            int defaultValue = SelectGroupMembersActivity.NONE;
            SelectedMembersAdapter roomSelectedItems = selectGroupMembersActivity.memberFragment.adapter;
            // Copies the adapter's selection into a new list, so later changes to the selection do
            // not alter what is sent.
            ArrayList arrayList = new ArrayList(new LinkedList(roomSelectedItems.selectedMembers));
            // An empty selection shows a prompt and sends nothing.
            if (arrayList.size() == 0) {
                DialogUtils.showMessage(MyApplication.getInstance().currentActivity, selectGroupMembersActivity.searchToolbar, MyApplication.getAppContext().getString(R.string.selectOnePersonForGroup));
                return;
            }
            GroupTask groupTask = MyApplication.getInstance().groupTask;
            String serverId = selectGroupMembersActivity.groupServerId;
            // The group's server id and member version come from the activity and go with the list
            // to sendAddGroupMember.
            int memberVersion = selectGroupMembersActivity.groupMemberVersion;
            BackgroundTasks.showProgress(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.addParticipantsToGroup, selectGroupMembersActivity.groupName));
            groupTask.account = (Dialog) groupTask.account;
            ((MediaHelper) groupTask.listener).sendAddGroupMember(serverId, arrayList, memberVersion, groupTask);
            return;
        }
        // Create mode checks the adapter's count, not the selection list; a count of 0 or 1 shows
        // the same prompt as an empty selection.
        if (selectGroupMembersActivity.memberFragment.adapter.count <= 1) {
            DialogUtils.showMessage(MyApplication.getInstance().currentActivity, selectGroupMembersActivity.searchToolbar, MyApplication.getAppContext().getString(R.string.selectOnePersonForGroup));
            return;
        }
        SearchToolbar mainToolbar = selectGroupMembersActivity.searchToolbar;
        if (mainToolbar != null) {
            // Hides the search view only when it is expanded, before the next screen opens.
            if (!mainToolbar.searchView.isIconified()) {
                mainToolbar.setSearchViewVisibility(false);
                selectGroupMembersActivity.searchToolbar.setSearchViewVisibility(false);
            }
        }
        SelectedMembersAdapter selectedAdapter = selectGroupMembersActivity.memberFragment.adapter;
        ArrayList arrayList2 = new ArrayList(new LinkedList(selectedAdapter.selectedMembers));
        Intent intent = new Intent(selectGroupMembersActivity, CreateGroupActivity.class);
        // The copied ids go under the key "selectedMemberServerIds", which the receiving screen
        // must read.
        intent.putStringArrayListExtra("selectedMemberServerIds", arrayList2);
        selectGroupMembersActivity.startActivity(intent);
    }
}
