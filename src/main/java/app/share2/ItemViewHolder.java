/*
 * Wraps a share-list contact row, adding nothing to BaseViewHolder.
 */
package app.share2;

import android.view.View;

import app.recycler.BaseViewHolder;

public final class ItemViewHolder extends BaseViewHolder {
    public ItemViewHolder(View v) {
        super(v);
    }
}
