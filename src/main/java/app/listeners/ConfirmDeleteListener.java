package app.listeners;

import android.content.DialogInterface;

import com.chat.android.conversation.ConversationActivity;

import app.chat.conversation.ConversationHelper;
import app.core.PhenotypeFlagsProvider;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final ConversationHelper host;
    public final boolean flag;
    public ConfirmDeleteListener(final ConversationHelper host, final boolean flag) {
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

        // Only the positive button starts the call, a video call when flag is set. Any other
        // button does nothing.
        if(which == DialogInterface.BUTTON_POSITIVE){
            PhenotypeFlagsProvider callStarter = new PhenotypeFlagsProvider(3);
            callStarter.requestCallPermission(((ConversationActivity) host.host), ((ConversationActivity) host.host).talkerId, flag);
        }
    }
}
