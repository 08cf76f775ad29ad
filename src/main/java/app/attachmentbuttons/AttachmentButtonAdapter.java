/*
 * Each row is a plain TextView built in code, with no layout file, and each bind fills it from the
 * AttachmentSource at that position. items is a raw public list, so whoever fills it must add only
 * AttachmentSource objects and notify the adapter after changing it.
 */
package app.attachmentbuttons;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.attachment2.AttachmentSource;
import app.chat.ui.ClickActionListener;
import app.dispatch.MultiTaskCallback;
import ui.net.ViewUtils;

/**
 * The attachment popup's buttons, one per attachment source in the order of items: the source's
 * icon in its colour above its title. A tap hands the source to the popup's listener.
 */
public final class AttachmentButtonAdapter extends RecyclerView.Adapter<AttachmentButtonAdapter.ButtonHolder> {
    /**
     * Every element is cast to AttachmentSource when bound, so any other object here throws
     * ClassCastException only once its row is shown.
     */
    public final List items = new ArrayList();
    public final MultiTaskCallback listener;

    public AttachmentButtonAdapter(MultiTaskCallback listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView button = new TextView(parent.getContext());
        // The icon gap is half this pixel value with integer division, so an odd padding such as
        // 25 px gives a 12 px gap.
        int padding = ViewUtils.dpToPx(parent.getContext(), 12);
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setCompoundDrawablePadding(padding / 2);
        return new ButtonHolder(button);
    }

    @Override
    public final void onBindViewHolder(ButtonHolder holder, int position) {
        AttachmentSource source = (AttachmentSource) items.get(position);
        TextView button = (TextView) holder.itemView;
        button.setText(source.titleRes);
        // The drawable goes in the top slot, which puts the icon above the title at its own
        // intrinsic size.
        button.setCompoundDrawablesWithIntrinsicBounds(0, source.iconRes, 0, 0);
        // The tint is set again on every bind because holders are recycled and would otherwise
        // keep another source's colour.
        TextViewCompat.setCompoundDrawableTintList(button, ColorStateList.valueOf(ContextCompat.getColor(button.getContext(), source.colorRes)));
        // Replacing the listener on each bind keeps a recycled row from handing over the source it
        // showed before.
        button.setOnClickListener(new ClickActionListener(6, listener, source));
    }

    public static final class ButtonHolder extends RecyclerView.ViewHolder {
        public ButtonHolder(TextView itemView) {
            super(itemView);
        }
    }
}
