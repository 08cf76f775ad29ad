/*
 * Holds a sound row's radio button for NotificationSoundsAdapter. The button is looked up once in
 * the constructor and given a ClickAdapter built from this holder.
 */
package app.tabs.adapters;

import android.view.View;
import android.widget.RadioButton;

import com.chat.android.R;

import app.ui.click.ClickAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class RadioViewHolder extends RecyclerView.ViewHolder {
    public final RadioButton radioButton;

    public final NotificationSoundsAdapter adapter;

    public static final int ITEM_TYPE;

    static {
        ITEM_TYPE = 0;
    }

    public RadioViewHolder(NotificationSoundsAdapter ApaterType, View view) {
        super(view);
        this.adapter = ApaterType;

        RadioButton radio = (RadioButton) view.findViewById(R.id.radio);
        this.radioButton = radio;
        // The listener is set on the button only; the adapter sets the clickability of both the
        // button and the row from its enabled flag.
        ClickAdapter clickListener = new ClickAdapter(this, 16);
        radio.setOnClickListener(clickListener);
    }
}
