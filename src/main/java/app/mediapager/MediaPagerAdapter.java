/*
 * Builds one editor fragment per entry of items for a ViewPager2: a video editor for video media
 * and an image editor for anything else. Page ids come from each item's hashCode, and containsItem
 * checks that same hash, so FragmentStateAdapter can tell which kept fragments still match a
 * present item.
 */
package app.mediapager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.chat.android.conversation.attachment.gallery.model.Media;

import java.util.ArrayList;
import java.util.List;

import app.alrinix.AlriNixImageFragment;
import app.alrinix.VideoEditorFragment;
import types.MessageType;

/**
 * The pages of the media review: one editor per picked media, a video editor for a video and
 * an image editor for anything else.
 */
public final class MediaPagerAdapter extends FragmentStateAdapter {

    public final List items = new ArrayList();

    public MediaPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's int hashCode widened to long, so items with equal hashes share an
        // id.
        return this.items.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        // A linear scan that must use the same hash as getItemId, or kept fragments would not be
        // matched to their items.
        for (Object item : this.items) {
            if (item.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Fragment createFragment(int position) {
        Media media = (Media) this.items.get(position);
        Bundle arguments = new Bundle();
        Fragment page;
        if (media.mediaType == MessageType.video) {
            arguments.putParcelable("key_media", media);
            page = new VideoEditorFragment();
        } else {
            // An image page gets only the media's uri under "image_uri", while a video page gets
            // the whole media.
            arguments.putParcelable("image_uri", media.uriModel.getUri());
            page = new AlriNixImageFragment();
        }
        page.setArguments(arguments);
        return page;
    }
}
