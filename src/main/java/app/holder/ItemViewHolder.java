package app.holder;

import android.view.View;

import base.BaseViewHolder;

/** A cell of the media gallery grid; bind shows a folder or a media item in it. */
public abstract class ItemViewHolder extends BaseViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
