/*
 * Compares an old and a new list of picked media for DiffUtil by equals. An equal item is reported
 * both as the same item and as having the same contents.
 */
package app.mediapager;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/** The difference between two lists of picked media: the same media is the same page. */
public final class MediaDiffCallback extends DiffUtil.Callback {

    public final List oldList;
    public final List newList;

    public MediaDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return this.oldList.get(oldPosition).equals(this.newList.get(newPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // Contents are never compared on their own, so a matched item never counts as changed in
        // place.
        return areItemsTheSame(oldPosition, newPosition);
    }
}
