/*
 * Handles a tap on a call row. If the call tab's fragment has an action mode running, the tap
 * toggles the row's record in the adapter's shared selection set, redraws that row and rebuilds
 * the action menu. Otherwise it opens a conversation with the call's member. In both cases the
 * action mode title is refreshed and then the row background is reset. Nothing happens when the
 * adapter's controller is null.
 */
package app.tabs.adapters;

import android.view.View;

import com.chat.android.R;
import com.chat.android.tabPages.model.CallItem;

import app.chatui.CallTabFragment;
import app.alrinix.ActionHandler;
import app.model.CachedRecord;

import java.util.AbstractCollection;

public final class CallClickListener implements View.OnClickListener {
    public final CallListAdapter adapter;

    public final View view;

    public final CallViewHolder holder;

    public CallClickListener(
            final CallListAdapter adapter,
            final View view,
            final CallViewHolder holder
    ) {
        this.adapter = adapter;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void onClick(View clickedView) {
        // The controller's target is cast to CallTabFragment throughout, so this listener works
        // only with an adapter whose controller targets that fragment.
        ActionHandler controller = adapter.controller;
        if (controller != null) {
            View itemView = view;
            CallItem callItem = (CallItem) itemView;
            // Read at click time rather than at creation, because recycling moves the holder to
            // other positions.
            int position = this.holder.getAdapterPosition();

            try {
                CachedRecord call = callItem.getCall();

                // While the action mode is running, toggle the call in the selection
                Object target = controller.target;
                if (((CallTabFragment) target).actionMode != null) {
                    AbstractCollection selection = ((CallTabFragment) controller.target).adapter.selectedItems;
                    if (selection.contains(call)) {
                        selection.remove(call);
                    } else {
                        selection.add(call);
                    }

                    ((CallTabFragment) controller.target).adapter.notifyItemChanged(position);
                    // The row was just redrawn so its checked state matches the set, and
                    // prepareActionMenu then refreshes the menu for the new selection.
                    CallTabFragment.prepareActionMenu((CallTabFragment) controller.target, ((CallTabFragment) controller.target).actionMode.getMenu());
                } else {
                    String memberName = call.getType().getMember().getName();
                    // A null member name skips opening a conversation instead of failing.
                    if (memberName != null) {
                        app.chat.util.ChatActivityUtils.openConversation(memberName);
                    }
                }

                // Runs after both branches, so the title follows the selection even when no action
                // mode was running.
                CallTabFragment.updateActionModeTitle((CallTabFragment) controller.target);
            } catch (Exception ignored) {
            }

            // Runs even when the block above threw, because the catch swallows every exception.
            itemView.setBackgroundResource(R.drawable.listitem_background);
        }
    }
}
