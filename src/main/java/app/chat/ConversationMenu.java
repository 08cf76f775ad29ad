package app.chat;

import androidx.appcompat.view.ActionMode;

import app.model2.Message2;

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

    /** Shows the number of selected messages as the action mode's title. */
    public final void updateSelectionTitle() {
        ActionMode actionMode = fragment.actionMode;
        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(fragment.adapter.selectedItems.size()));
        }
    }
}
