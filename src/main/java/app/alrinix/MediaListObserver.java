/*
 * Keeps the review screen in step with each new media rail state. The pager adapter's list is
 * replaced, and a DiffUtil pass tells the adapter what changed. The selection rail gets a new list
 * that marks the focused item. Toolbar, add, rail and send visibility follow the state, pager
 * swiping follows its touch flag, and the pager moves to the focused item. A state whose selected
 * media is null changes only the status bar colour.
 */
package app.alrinix;

import android.view.View;

import androidx.lifecycle.Observer;

import com.chat.android.conversation.attachment.gallery.classes.MediaSendActivity;
import com.chat.android.conversation.attachment.gallery.classes.review.AlriNixFragment;
import com.chat.android.conversation.attachment.gallery.model.Media;

import app.base.MultiTypeAdapter;
import app.gallery2.AlwaysEqualItem;
import app.gallery2.SelectableMedia;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import app.media3.MediaUtils;
import app.mediapager.MediaDiffCallback;
import app.mediapager.MediaPagerAdapter;
import app.mediastate.MediaRepositoryState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class MediaListObserver implements Observer {
    public final AlriNixFragment fragment;
    public final MultiTypeAdapter callback;
    public final MediaPagerAdapter adapter;

    public MediaListObserver(AlriNixFragment fragment, MediaPagerAdapter adapter, MultiTypeAdapter callback) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onChanged(Object value) {
        MediaRepositoryState mediaRepositoryState = (MediaRepositoryState) value;
        List media = mediaRepositoryState.selectedMedia;
        AlriNixFragment fragment = this.fragment;
        ((MediaSendActivity) fragment.getActivity()).setStatusBarColor(-16777216);
        if (media != null) {
            MediaPagerAdapter adapter = this.adapter;
            List currentList = adapter.items;
            // A copy of the old items is taken before the list is cleared, because the diff has to
            // compare the old contents with the new. Without the copy, both sides would be the
            // same list.
            LinkedList previousListSnapshot = new LinkedList(currentList);

            currentList.clear();
            currentList.addAll(media);

            MediaDiffCallback diffCallback = new MediaDiffCallback(previousListSnapshot, currentList);
            // The whole list is swapped first, and the diff then reports only the insertions,
            // removals and moves to the adapter.
            DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));

            List<Object> selectableMediaList = new ArrayList<>();

            Media focusedItem = mediaRepositoryState.focusedMedia;
            Iterator iterator = media.iterator();
            while (iterator.hasNext()) {
                Media mediaItem = (Media) iterator.next();
                // Focus is matched by identity, so an equal but different Media object is not
                // shown as focused.
                selectableMediaList.add(new SelectableMedia(mediaItem, focusedItem == mediaItem));
            }

            if (!fragment.recipientModel.group) {
                // Only a non-group recipient gets the extra trailing rail entry after the media
                // items.
                selectableMediaList.add(new AlwaysEqualItem());
            }

            callback.submitList(selectableMediaList);

            List currentList1 = mediaRepositoryState.selectedMedia;
            boolean isMediaSelected = currentList1 != null && currentList1.size() > 0;

            fragment.toolbar.setVisibility(fragment.recipientModel != null ? View.VISIBLE : View.GONE);

            // The add button needs a non-group recipient, at least one item, and fewer items than
            // MediaUtils.maxCount; the rail and the send button need only one item.
            fragment.addMediaButton.setVisibility(!fragment.recipientModel.group && isMediaSelected && currentList1.size() < MediaUtils.maxCount ? View.VISIBLE : View.GONE);
            fragment.selectionRecycler.setVisibility(isMediaSelected ? View.VISIBLE : View.GONE);
            fragment.sendButton.setVisibility(isMediaSelected ? View.VISIBLE : View.GONE);

            fragment.mediaPager.setUserInputEnabled(mediaRepositoryState.touchEnabled);

            int currentIndex = -1;
            if (currentList1 == null) {
                currentIndex = -1;
            } else {
                // A focused item that is null or not in the list gives -1.
                currentIndex = currentList1.indexOf(focusedItem);
            }

            // When the pager already shows the focused index, it is left alone, so the page is not
            // set again.
            if (fragment.mediaPager.getCurrentItem() == currentIndex) {
                return;
            }

            if (currentIndex == -1) {
                // With no focus found, the pager jumps to the first page without animation.
                fragment.mediaPager.setCurrentItem(0, false);
                return;
            }
            fragment.mediaPager.setCurrentItem(currentIndex, false);
        }
    }
}
