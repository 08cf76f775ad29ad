package j;

import android.view.View;

/**
 * A row's click listener: kind 3 is a share list row (ShareListItem), which hands its clicks to
 * the listener its adapter sets, with the row as the clicked view.
 */
public final class RowClickForwarder implements View.OnClickListener {
    public final int kind;
    public final View item;
    public final View.OnClickListener listener;

    public RowClickForwarder(int kind, View item, View.OnClickListener listener) {
        this.kind = kind;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3 && listener != null) {
            listener.onClick(item);
        }
    }
}
