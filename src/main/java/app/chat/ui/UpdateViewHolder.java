/*
 * Row holder for the update list; its one text view is looked up by the textViewUpdateItem id when
 * the holder is constructed.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import com.chat.android.R;

import app.recycler.RowHolder;

public final class UpdateViewHolder extends RowHolder {
    public final TextView updateText;

    public UpdateViewHolder(View view) {
        super(view);
        updateText = (TextView)view.findViewById(R.id.textViewUpdateItem);
    }
}
