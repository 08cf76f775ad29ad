package app.listeners;

import android.content.DialogInterface;

import com.chat.android.conversation.ConversationActivity;

import app.menu.ToolbarPopup;
import app.support.ChatActionHandler;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final ToolbarPopup host;
    public final boolean flag;
    public ConfirmDeleteListener(final ToolbarPopup host, final boolean flag) {
        this.host = host;
        this.flag = flag;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Only the positive button deletes. Any other button leaves the chat untouched, and flag
        // is passed to deleteChat unchanged.
        if(which == DialogInterface.BUTTON_POSITIVE){
            ChatActionHandler deletePermanently = new ChatActionHandler(3);
            deletePermanently.deleteChat(((ConversationActivity) host.activity), ((ConversationActivity) host.activity).talkerId, flag);
        }
    }
}
