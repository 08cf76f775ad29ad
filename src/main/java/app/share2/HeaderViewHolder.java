/*
 * Holds a share-list header row; the adapter fills headerText after construction.
 */
package app.share2;

import android.view.View;
import android.widget.TextView;

import app.recycler.BaseViewHolder;

public final class HeaderViewHolder extends BaseViewHolder {
    public TextView headerText;

    public HeaderViewHolder(View header) {
        super(header);
    }
}
