package app.tabs.adapters;

import android.view.View;
import android.widget.TextView;

import o1.w1_2;

/**
 * titleView is left null by the constructor. NotificationSoundsAdapter assigns it right after
 * creation.
 */
public final class HeaderViewHolder extends w1_2 {
    public TextView titleView;

    public HeaderViewHolder(View view) {
        super(view);
    }
}
