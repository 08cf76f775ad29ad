/*
 * Supplies ViewPager2 with one fragment per preview item. items holds the current list and
 * idProvider gives each item its id. containsItem answers from stableIds, which
 * FragmentStateAdapter uses to decide whether the fragment for an id is still wanted.
 */
package app.mediapreview;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.adapter.ItemIdProvider;
import java.util.Collections;
import types.MessageType;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import java.util.HashSet;
import java.util.List;

public final class MediaPreviewPagerAdapter extends FragmentStateAdapter {

  /**
   * Starts as the shared empty list, so getItemCount returns 0 until a list is assigned.
   */
  public List items = Collections.EMPTY_LIST;
  public final ItemIdProvider idProvider = new ItemIdProvider(1);
  public final HashSet stableIds = new HashSet();

  public MediaPreviewPagerAdapter(Fragment fragment) {
    super(fragment.getChildFragmentManager(), fragment.getLifecycle());
  }

  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  @Override
  public final long getItemId(int position) {
    Object item = this.items.get(position);
    return this.idProvider.getId(item);
  }

  @Override
  public final boolean containsItem(long itemId) {
    return this.stableIds.contains(itemId);
  }

  @Override
  public final Fragment createFragment(int position) {
    MediaPreviewModel data = (MediaPreviewModel) this.items.get(position);
    // A video item gets only its URI. Every other type becomes an image page, whose fragment turns
    // a missing MIME type into image/jpeg and rejects non-image types.
    if (data.messageType == MessageType.video) {
      Fragment fragment = new VideoPreviewFragment();
      Bundle bundle = new Bundle();
      bundle.putParcelable("DATA_URI", data.uri);
      fragment.setArguments(bundle);
      return fragment;
    }

    Fragment fragment = new MediaPreviewImageFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("DATA_URI", data.uri);
    bundle.putString("DATA_MIMETYPE", data.contentType);
    fragment.setArguments(bundle);
    return fragment;
  }

  public final String makeFragmentTag(int position) {
    // Returns null for an empty list or a position outside 0 to count-1; for example, position 3
    // with 3 items gives null.
    if (this.items.isEmpty() || position < 0 || position >= this.getItemCount()) {
      return null;
    }

    long itemId = this.getItemId(position);
    return SharedStaticHelpers.h("f", itemId);
  }
}
