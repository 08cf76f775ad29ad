/*
 * Handles a long tap on a chat row in the same way as the call list. When no action mode is
 * running and a tab activity is present, it toggles the row's LastMessage in the adapter's
 * selectedMessages, redraws the row and starts action mode with the fragment's observer. It
 * refreshes the title whenever the adapter has a controller, and it always consumes the long tap.
 */
package app.tabs.adapters;

import android.view.View;

import com.chat.android.tabPages.model.LastMessageItem;

import app.chatui.ChatTabFragment;
import app.chatui.GroupMenuHelper;
import app.model2.LastMessage;

import java.util.AbstractCollection;

public final class LastMessageLongClickListener implements View.OnLongClickListener {
    public final LastMessageAdapter adapter;

    public final View view;

    public final LastMessageViewHolder holder;

    public LastMessageLongClickListener(
            LastMessageAdapter adapter,
            View view,
            LastMessageViewHolder holder
    ) {
        this.adapter = adapter;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        GroupMenuHelper this_controller = this.adapter.controller;
        if (this_controller != null) {
            View itemView = this.view;
            LastMessageItem this_lastItem = (LastMessageItem) itemView;
            // Read on each long tap, because recycling moves the holder between positions.
            int self_pst = this.holder.getAdapterPosition();
            ChatTabFragment self_owner = (ChatTabFragment) this_controller.fragment;

            if (self_owner.actionMode == null && self_owner.getTabActivity() != null) {
                // The set is reached through the controller's fragment rather than through
                // this.adapter, so it is that fragment adapter's selection that is toggled and
                // redrawn.
                LastMessageAdapter lastAdapter = this_controller.fragment.adapter;
                LastMessage lastMsg = this_lastItem.getLastMessage();
                AbstractCollection _message = lastAdapter.selectedMessages;

                if (_message.contains(lastMsg)) {
                    _message.remove(lastMsg);
                } else {
                    _message.add(lastMsg);
                }

                this_controller.fragment.adapter.notifyItemChanged(self_pst);
                self_owner = (ChatTabFragment) this_controller.fragment;
                // Storing the mode on the fragment means later long taps skip the toggle while it
                // is set.
                self_owner.actionMode = self_owner.getTabActivity().startSupportActionMode(this_controller.fragment.observer);
            }

            ChatTabFragment.updateActionModeTitle((ChatTabFragment) this_controller.fragment);
        }

        return true;
    }
}
