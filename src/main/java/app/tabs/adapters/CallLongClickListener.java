/*
 * Handles a long tap on a call row. When no action mode is running and the fragment has a tab
 * activity, it toggles the row's record in the shared selection, redraws the row and starts action
 * mode with the fragment's contactsObserver as callback. The title is refreshed whenever a
 * controller exists, and the long tap is always reported as handled.
 */
package app.tabs.adapters;

import android.view.View;

import com.chat.android.tabPages.model.CallItem;

import app.chatui.CallTabFragment;
import app.alrinix.ActionHandler;
import app.model.CachedRecord;

import java.util.AbstractCollection;

public final class CallLongClickListener implements View.OnLongClickListener {
    public final CallListAdapter adapter;

    public final View view;

    public final CallViewHolder holder;

    public CallLongClickListener(
            final CallListAdapter adapter,
            final View view,
            final CallViewHolder holder
    ) {
        this.adapter = adapter;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        ActionHandler controller = this.adapter.controller;
        if (controller != null) {
            View itemView = view;
            CallItem callItem = (CallItem) itemView;
            // Read on each long tap, because recycling moves the holder between positions.
            int position = holder.getAdapterPosition();
            CallTabFragment callTabFragment = ((CallTabFragment) controller.target);

            // While an action mode is running, a long tap changes nothing here and only the title
            // refresh below runs.
            if (callTabFragment.actionMode == null && callTabFragment.getTabActivity() != null) {
                CallListAdapter callListAdapter = ((CallTabFragment) controller.target).adapter;
                CachedRecord call = callItem.getCall();
                AbstractCollection selection = callListAdapter.selectedItems;

                if (selection.contains(call)) {
                    selection.remove(call);
                } else {
                    selection.add(call);
                }

                ((CallTabFragment) controller.target).adapter.notifyItemChanged(position);
                CallTabFragment target = (CallTabFragment) controller.target;
                // The returned mode is stored on the fragment, so later taps toggle selection
                // through CallClickListener instead of opening conversations.
                target.actionMode = target.getTabActivity().startSupportActionMode(((CallTabFragment) controller.target).contactsObserver);
            }

            CallTabFragment.updateActionModeTitle((CallTabFragment) controller.target);
        }
        // Returning true consumes the event, so no ordinary click follows the long tap.
        return true;
    }
}
