/*
 * Handles conversation toolbar menu items by an action fixed at construction. Action 0 starts a
 * call with true and action 1 with false. Any other action builds the conversation popup menu on
 * the toolbar and shows it. onMenuItemClick always returns true, so the click is marked as
 * consumed.
 */
package app.listeners;

import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.Toolbar;

import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;

import app.chat.conversation.ConversationHelper;

public class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    public final ConversationHelper host;
    public final int action;

    public MenuItemClickListener(final ConversationHelper host, final int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public boolean onMenuItemClick(android.view.MenuItem item) {
        switch (action) {
            case 0:
                host.startCall((boolean)true);
                break;
            case 1:
                host.startCall((boolean)false);
                break;
            default: {
                Toolbar toolbar = (Toolbar) host.target;
                // A second ConversationHelper is built around the toolbar. Its target is then used
                // as the Context, its method as the Menu to inflate into, and its secondary as the
                // popup helper.
                ConversationHelper popupMenu = new ConversationHelper((ConversationActivity) host.host, toolbar, null);
                new SupportMenuInflater((Context) popupMenu.target).inflate(R.menu.conversation_popup_menu, (Menu) popupMenu.method);
                MenuPopupHelper popup = (MenuPopupHelper) popupMenu.secondary;
                popup.setGravity(Gravity.END);
                popupMenu.extra = new MemberChangeListener(host);
                // The popup is shown only when the conversation fragment has no menu popup of its
                // own and this one is not already showing, so repeated taps do not stack popups.
                if(((ConversationActivity) host.host).conversationFragment.menuPopup == null && !popup.isShowing()) {
                    popup.show(0, 0);
                }
                break;
            }
        }
        return true;
    }
}
