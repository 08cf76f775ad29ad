package actions;

import android.view.View;

import app.chat.util.ChatActivityUtils;

import com.chat.android.user.member.profile.ShowProfile;

/**
 * Clicks on profile pictures. Action 0: the back icon of the big picture on the profile screen
 * returns to the normal profile layout. Action 1: the group icon inside a conversation returns
 * to the main tabs, as the member icon there does. Actions 2 and 3 (the account deletion
 * status OK button, the profile settings back arrow) close their screen.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;

    public ActionClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (this.action == 0) {
            if (view.getContext() instanceof ShowProfile) {
                ((ShowProfile) view.getContext()).setProfileVisible(false);
            }
        } else if (this.action == 1) {
            ChatActivityUtils.openTabControllerClearTop();
        } else {
            // Actions 2 and 3: the OK button and the back arrow close the screen that shows them.
            android.content.Context context = view.getContext();
            while (!(context instanceof android.app.Activity) && context instanceof android.content.ContextWrapper) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).finish();
            }
        }
    }
}
