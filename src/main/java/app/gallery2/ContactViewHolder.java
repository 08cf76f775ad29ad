/*
 * Binding ignores the AlwaysEqualItem's contents. It only sets a ClickAdapter of kind 10, built
 * around this holder, as the row's click listener, so a click can reach itemListener through the
 * holder.
 */
package app.gallery2;

import android.view.View;

import base.BaseViewHolder;
import app.ui.click.ClickAdapter;
import app.alrinix.AlriNixHolder;

public final class ContactViewHolder
extends BaseViewHolder {
    public final AlriNixHolder itemListener;

    @Override
    public final void bind(Object data) {
        AlwaysEqualItem item = (AlwaysEqualItem)data;
        this.itemView.setOnClickListener(new ClickAdapter(this, 10));
    }

    public ContactViewHolder(View itemView, AlriNixHolder itemListener) {
        super(itemView);
        this.itemListener = itemListener;
    }
}
