/*
 * Decides whether two preview states count as equal. Items are compared through
 * Preconditions.areEqual, while loadState, keepOrder, position and currentIndex must match with
 * ==, so two states that differ only in position count as different.
 */
package app.mediapreview;

import app.functions.EqualityComparer;
import app.mediapreview.state.MediaPreviewState;
import checks.Preconditions;

public final class PreviewItemComparator implements EqualityComparer {
  public static final PreviewItemComparator INSTANCE = new PreviewItemComparator();

  @Override
  public final boolean areEqual(Object ta1, Object ta2) {
    MediaPreviewState t1 = (MediaPreviewState) ta1;
    MediaPreviewState t2 = (MediaPreviewState) ta2;
    return Preconditions.areEqual(t1.items, t2.items)
            && t1.loadState == t2.loadState
            && t1.keepOrder == t2.keepOrder
            && t1.position == t2.position
        && t1.currentIndex == t2.currentIndex;
  }
}
