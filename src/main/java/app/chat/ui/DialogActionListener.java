/*
 * Handles dialog button presses for three actions chosen by actionType, casting owner and payload
 * to the types each action needs. Action 0 starts the payload intent from the owner activity on
 * any button. Action 1, on the positive button only, hands the conversation menu and the
 * notification list to j0 through a PairCallback. Any other value starts a BackgroundTask for the
 * menu and the conversation activity on the positive button.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import app.chat.ConversationFragment;
import app.chat.ConversationMenu;
import app.chat.task2.BackgroundTask;
import app.sync3.ConversationMenuHandler;
import com.chat.android.conversation.ConversationActivity;

import io.realm.n0_2;

import java.util.LinkedList;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Unlike ActionClickListener, actionType is the first constructor argument here.
     */
    public final int actionType;
    public final Object owner;
    public final Object payload;

    public DialogActionListener(int actionType, Object owner, Object payload) {
        this.actionType = actionType;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0:
                ((Activity) owner).startActivity((Intent) payload);
                break;
            case 1: {
                ConversationMenuHandler handler = (ConversationMenuHandler) owner;
                LinkedList notifications = (LinkedList) payload;
                // Buttons other than BUTTON_POSITIVE leave the notifications untouched.
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    handler.getClass();
                } else {
                    ConversationMenu menu = ((ConversationFragment) handler.target).getMenuHelper();
                    n0_2 realm = ((ConversationFragment) handler.target).getConversationActivity().getRealm();
                    menu.getClass();
                    try {
                        // Exceptions from j0 are logged so a failed write is reported.
                        realm.j0(new androidx.fragment.app.PairCallback(9, menu, notifications));
                    } catch (Exception e) {
                        Log.e("DialogActionListener", "Failed to update notifications", e);
                    }
                }
                break;
            }
            default: {
                ConversationMenu menu = (ConversationMenu) owner;
                ConversationActivity activity = (ConversationActivity) payload;
                menu.getClass();
                // Negative and neutral presses only close the dialog without starting the task.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    BackgroundTask task = new BackgroundTask(menu, activity);
                    task.execute(new Void[0]);
                }
                break;
            }
        }
    }
}
