package app.chat;

import android.content.Context;
import android.view.Menu;

import androidx.appcompat.view.ActionMode;

import app.chat.ui.DialogActionListener;
import app.click.DialogBuilder;
import app.model2.Message2;
import com.chat.android.R;

import java.util.LinkedHashSet;

/** The conversation's selection menu: the fragment it acts for and the selected messages. */
public class ConversationMenu {
    public final ConversationFragment fragment;

    public ConversationMenu(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    /** The selected message when exactly one is selected, else null. */
    public final Message2 getSingleSelectedMessage() {
        LinkedHashSet<Message2> selected = fragment.adapter.selectedItems;
        return selected.size() == 1 ? selected.iterator().next() : null;
    }

    /**
     * Fits the selection menu to the message it opens on: details for a single message, save and
     * share only for a single message whose attachment is downloaded (transfer state 7).
     */
    public final void updateMenu(Menu menu) {
        Message2 message = getSingleSelectedMessage();
        boolean downloaded = message != null && message.getAttachment() != null && message.getAttachment().getTransferState() == 7;
        menu.findItem(R.id.context_details).setVisible(message != null);
        menu.findItem(R.id.save).setVisible(downloaded);
        menu.findItem(R.id.share).setVisible(downloaded);
    }

    /** Shows the number of selected messages as the action mode's title. */
    public final void updateSelectionTitle() {
        ActionMode actionMode = fragment.actionMode;
        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(fragment.adapter.selectedItems.size()));
        }
    }

    /** Asks before deleting all of the conversation's messages; a yes runs the deleting task. */
    public final void deleteAllMessages(Context context) {
        DialogActionListener listener = new DialogActionListener(2, this, context);
        DialogBuilder builder = new DialogBuilder(context);
        builder.params.message = context.getString(R.string.areUSureDeleteMessages);
        builder.setPositiveButton(context.getString(R.string.delete), listener);
        builder.setNegativeButton(context.getString(R.string.cancel), listener);
        builder.show();
    }
}
