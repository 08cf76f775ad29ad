package app.listeners;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;

import app.menu.ToolbarPopup;
import app.popup.MenuModel;
import app.popup.PopupHelper;
import app.support.PopupMenuInflater;

public class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    public final ToolbarPopup host;
    public final int action;

    public MenuItemClickListener(final ToolbarPopup host, final int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public boolean onMenuItemClick(android.view.MenuItem item) {
        switch (action) {
            case 0:
                // Action 0 starts a call with true and 1 with false. Any other value opens the
                // overflow popup.
                host.startCall((boolean)true);
                break;
            case 1:
                host.startCall((boolean)false);
                break;
            default: {
                Toolbar toolbar = (Toolbar) host.target;
                ToolbarPopup popupMenu = new ToolbarPopup((ConversationActivity) host.activity, toolbar, null);
                new PopupMenuInflater((Context) popupMenu.target).inflate(R.menu.conversation_popup_menu, (MenuModel) popupMenu.menu);
                PopupHelper popup = (PopupHelper) popupMenu.popupHelper;
                popup.gravity = 8388613;
                popupMenu.callback = new MemberChangeListener(host);
                // The popup opens only if the fragment has no menu popup of its own and this one
                // is not already showing.
                if(((ConversationActivity) host.activity).conversationFragment.menuPopup == null && !popup.isShowing()) {
                    // A popup without an anchor cannot be positioned, so it throws instead of
                    // showing.
                    if(popup.anchor == null) {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    } else {
                        popup.show(0, 0, false, false);
                    }
                }
                break;
            }
        }
        // Always reports the click as handled, whichever branch ran.
        return true;
    }
}
