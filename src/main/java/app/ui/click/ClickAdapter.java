/*
 * Routes each click to one action chosen by kind, casting target to the type that kind expects, so
 * the constructor's caller must pair them or the click throws ClassCastException. Kind 16 goes
 * through selectSound, which changes the sound list adapter's selection state and schedules a
 * preview on that adapter's handler. Any kind without a case of its own falls to the default and
 * treats target as an Activity.
 */
package app.ui.click;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.conversation.ConversationActivity;
import com.chat.android.group.ui.classes.SelectGroupMembersActivity;

import app.alrinix.VideoTrimFragment;
import app.call5.ReviewBar;
import app.chat.conversation.ConversationHelper;
import app.chat.util.ChatActivityUtils;
import app.chatui.CallTabFragment;
import app.chatui.ChatTabFragment;
import app.chatui.NewGroupTabFragment;
import app.events.TaskRunnable;
import app.gallery2.ContactViewHolder;
import app.mediapreview.BaseMediaPreviewFragment;
import app.sound.SoundItem;
import app.tabs.adapters.NotificationSoundsAdapter;
import app.tabs.adapters.RadioViewHolder;

/**
 * One click listener for many views; kind picks what a click on the view does with target.
 * 0 and 1 close a dialog, the toolbar kinds go back, the list kinds start the next screen.
 */
public final class ClickAdapter implements View.OnClickListener {

    /** Delay before a picked notification sound is previewed, so that quick taps play once. */
    public static final long PREVIEW_DELAY_MS = 300L;

    public final Object target;
    public final int kind;

    public ClickAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kinds with no case of their own, such as 2 or 4, also reach the default branch and need
        // an Activity as target.
        switch (this.kind) {
            case 0:
                ((UpdateChecker) this.target).dialog.dismiss();
                return;
            case 1:
                ((Dialog) this.target).dismiss();
                return;
            // Kinds 6 and 8 share one action: both toggle the toolbar of the fragment's host.
            case 6:
            case 8:
                ((BaseMediaPreviewFragment) this.target).host.toggleToolbarVisibility();
                return;
            case 7:
                ((Fragment) this.target).requireActivity().onBackPressed();
                return;
            case 9:
                ((VideoTrimFragment) this.target).togglePlayback();
                return;
            case 10:
                ((ContactViewHolder) this.target).itemListener.fragment.requestStoragePermission();
                return;
            case 12: {
                // The helper's host is cast to ConversationActivity, so kind 12 works only for a
                // helper hosted by that screen.
                ConversationActivity activity = (ConversationActivity) ((ConversationHelper) this.target).host;
                ChatActivityUtils.openProfile(activity.talkerId);
                return;
            }
            case 16:
                selectSound((RadioViewHolder) this.target, view);
                return;
            case 17:
                ((CallTabFragment) this.target).requestContactsPermission();
                return;
            case 18:
                ((ChatTabFragment) this.target).startNewConversation();
                return;
            case 19: {
                android.content.Context context = ((NewGroupTabFragment) this.target).context;
                context.startActivity(new Intent(context, SelectGroupMembersActivity.class));
                return;
            }
            case 23:
                ((ReviewBar) this.target).dismissAndSave();
                return;
            default:
                // The toolbar's navigation and back areas (3, 5, 11, 13, 14, 22) leave the screen.
                ((Activity) this.target).onBackPressed();
        }
    }

    /** Checks the tapped sound, redraws the list and previews the sound after a short delay. */
    private static void selectSound(RadioViewHolder holder, View view) {
        NotificationSoundsAdapter adapter = holder.adapter;
        RecyclerView list = adapter.recyclerView;
        // Walks up from the tapped view to the row that is a direct child of the list; null when
        // the view is not inside the list.
        View row = list.findContainingItemView(view);
        // A missing row gives NO_POSITION (-1), and getChildAdapterPosition can give it too while
        // the adapter has pending changes.
        int position = row == null ? RecyclerView.NO_POSITION : list.getChildAdapterPosition(row);
        SoundItem item = adapter.getItem(position);
        // No item means no selection change and no preview.
        if (item == null) {
            return;
        }
        // Index and value are stored together so the adapter can find the checked row either way.
        adapter.selectedIndex = position;
        adapter.selectedValue = item.value;
        // Redrawing every row clears the radio of the previously checked row as well as checking
        // the new one.
        if (list.getAdapter() != null) {
            list.getAdapter().notifyDataSetChanged();
        }
        // Drops a preview that is still waiting: taps at 0 ms and 200 ms give a single preview, at
        // 500 ms, for the second tap.
        if (adapter.pendingUpdate != null) {
            adapter.handler.removeCallbacks(adapter.pendingUpdate);
        }
        adapter.pendingUpdate = new TaskRunnable(holder, 5);
        adapter.handler.postDelayed(adapter.pendingUpdate, PREVIEW_DELAY_MS);
    }
}
