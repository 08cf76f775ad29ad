package paging;

import androidx.viewpager2.widget.ViewPager2;

import com.chat.android.conversation.attachment.gallery.classes.review.AlriNixFragment;

import app.gallery2.ItemSelector;
import app.mediapager.MediaPagerAdapter;

/** The media review's pager: the page swiped to becomes the media that the review works on. */
public final class MediaPageCallback extends ViewPager2.OnPageChangeCallback {
    public final AlriNixFragment fragment;
    public final MediaPagerAdapter adapter;

    public MediaPageCallback(AlriNixFragment fragment, MediaPagerAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.viewModel.mediaRailStore.submitTask(new ItemSelector(position));
    }
}
