/*
 * Sets up the conversation action menu from ChatTabFragment's current selection, looking up group
 * data in the given realm. An empty selection with a running action mode ends the mode. Several
 * selected rows keep only delete. A single row whose talker resolves to a GroupInfo outside the
 * special roles also gets exit and mute, with the icon depending on the mute flag and the title on
 * whether the session key matches the admin id.
 */
package app.chatui;

import android.view.Menu;
import android.view.MenuItem;

import app.dispatch.RealmQueryHelper;
import app.group4.GroupInfo;
import app.model2.LastMessage;

import com.chat.android.MyApplication;
import com.chat.android.R;

import io.realm.RealmQuery;
import io.realm.n0_2;

import java.util.LinkedList;

public final class GroupMenuHelper
{
    public final ChatTabFragment fragment;

    public GroupMenuHelper(final ChatTabFragment fragment) {
        this.fragment = fragment;
    }
    
    public final void prepareMenu(final Menu menu, final n0_2 realm) {
        ChatTabFragment fragment = this.fragment;

        final LinkedList selectedList = fragment.adapter.getSelectedList();
        if (fragment.actionMode != null && selectedList.size() == 0) {
            fragment.actionMode.finish();
            return;
        }
        
        final MenuItem item = menu.findItem(R.id.exitFromGroupButton);
        final MenuItem item2 = menu.findItem(R.id.mute);
        menu.findItem(R.id.delete).setVisible(true);
        
        final int size = selectedList.size();
        final String s = "";

        // For example, three selected conversations hide exit and mute whatever groups they belong
        // to.
        if (size > 1) {
            item.setVisible(false);
            item2.setVisible(false);
            return;
        }
        
        // The query matches the talker id against groupServerId, adds a groupClientId clause
        // through k, and takes n()'s result as the group, which may be null.
        final String talkerId = ((LastMessage)selectedList.get(0)).getTalkerId();
        GroupInfo group = null;

        if (!talkerId.equals(s)) {
            RealmQuery query = RealmQueryHelper.whereEqualTo(realm, GroupInfo.class, "groupServerId", talkerId);
            query.k("groupClientId", talkerId);
            
            group = (GroupInfo) query.n();
        }
        
        // A null group or a special-role state hides both the exit and mute items.
        if (group != null && !GroupInfo.isSpecialRole(group.getStateValue())) {
            item.setVisible(true);
            item2.setVisible(true);
            // A muted channel shows the volume-up icon; an unmuted or missing channel shows
            // volume-off.
            if (group.getNotificationChannel() != null && group.getNotificationChannel().isMute()) {
                item2.setIcon(R.drawable.ic_baseline_volume_up_24);
            }
            else {
                item2.setIcon(R.drawable.ic_baseline_volume_off_24);
            }
            // The owner closes the group on exit, other members only leave it
            if (group.getAdminId().equals(MyApplication.getInstance().sessionKey)) {
                item.setTitle(MyApplication.getAppContext().getString(R.string.exitAndCloseGroup));
            }
            else {
                item.setTitle(MyApplication.getAppContext().getString(R.string.exitGroup));
            }
        }
        else {
            item.setVisible(false);
            item2.setVisible(false);
        }
    }
}
