/*
 * Reacts to ViewPager2 page changes for the preview fragment. It resets the owner's lifecycle
 * timeout when the page really changed, pushes the new position into the view model's state
 * stream, and at some positions asks the hide runnable's target fragment to load a preview.
 */
package app.mediapreview;

import androidx.viewpager2.widget.ViewPager2;
import app.mediapreview.state.MediaPreviewState;
import app.reducers.StateReducer;

import com.chat.android.conversation.attachment.gallery.classes.preview.InitialMediaPreviewModel;

public final class MediaPagerCallback extends ViewPager2.OnPageChangeCallback {

  public final MediaPreviewFragment owner;

  public MediaPagerCallback(MediaPreviewFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onPageSelected(int position) {
    MediaPreviewFragment owner = this.owner;
    // This comparison runs before the reducer is pushed, so the state still holds the previous
    // position, and reselecting the same page leaves the timeout running.
    if (position != ((MediaPreviewState) owner.getViewModel().stateSubject.getValue()).position) {
      owner.getLifecycleTimeoutHelper().reset();
    }

    MediaPreviewViewModel viewModel = owner.getViewModel();
    StateReducer action = new StateReducer(position, 1);
    viewModel.stateSubject.source.onNext(action);

    // Load more previews every 8 pages and on the last page
    if (position % 8 == 0 || position == owner.pagerAdapter.getItemCount() - 1) {
      // With 20 items this branch is reached at positions 0, 8, 16 and 19, and the item is read
      // from the state after the new position was pushed.
      MediaPreviewModel previewModel = (MediaPreviewModel) ((MediaPreviewState) owner.getViewModel().stateSubject.getValue()).items.get(position);
      if (owner.getHideRunnable() != null) {
        InitialMediaPreviewModel model = new InitialMediaPreviewModel(previewModel);
        MediaPreviewFragment target = (MediaPreviewFragment) owner.getHideRunnable().target;
        target.getViewModel().loadPreview(target.getTalkerId(), model, true);
      }
    }
  }
}
