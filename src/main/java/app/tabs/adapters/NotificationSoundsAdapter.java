/*
 * Shows a list of SoundItem entries as header rows and radio rows, with at most one radio checked.
 * Items with a non-empty header become header rows of view type 3563, and all others become radio
 * rows of type 3562; onCreateViewHolder inflates the matching layout for each type. selectByValue
 * maps a stored value to selectedIndex, which binding compares with each row's position. When the
 * adapter is disabled, the list is dimmed, the radios cannot be clicked and no selection is made.
 */
package app.tabs.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.R;

import app.sound.SoundItem;

import java.util.ArrayList;
import java.util.List;


public final class NotificationSoundsAdapter extends RecyclerView.Adapter {
    public final List items;

    public final Handler handler;

    public Runnable pendingUpdate;

    /**
     * -1 matches no position, so every radio renders unchecked until a value is matched.
     */
    public int selectedIndex = -1;

    /**
     * Holds the value as given until selectByValue finds a match, after which it holds the
     * matching item's own value.
     */
    public String selectedValue;

    public final RecyclerView recyclerView;

    /**
     * Read at bind time to set clickability, so a change shows only after the rows are rebound.
     */
    public boolean enabled;

    public final LayoutInflater inflater;

    public NotificationSoundsAdapter(
            Context ctx,
            ArrayList soundItems,
            String selectedValue,
            RecyclerView recycleView,
            boolean enabled
    ) {
        this.inflater = LayoutInflater.from(ctx);
        this.items = soundItems;

        this.recyclerView = recycleView;
        this.enabled = enabled;

        View view= (View) recyclerView;
        float alpha;

        // An alpha of 0.3 dims the whole list when the adapter is disabled, and 1.0 shows it
        // normally.
        if (enabled) {
            alpha = 1.0F;
        } else {
            alpha = 0.3F;
        }

        view.setAlpha(alpha);
        
        // Must come after items and enabled are assigned, because selectByValue reads both.
        this.selectByValue(selectedValue);
        this.handler = new Handler();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final SoundItem getItem(int position) {
        List items = (List) this.items;

        SoundItem soundItem;
        try {
            // A null or empty list gives null, and an out-of-range position is caught and also
            // gives null.
            if (items == null || items.isEmpty()) {
                return null;
            }

            soundItem = (SoundItem) items.get(position);
        } catch (Exception ignored) {
            soundItem = null;
        }

        return soundItem;
    }

    @Override
    public final int getItemViewType(int position) {
        SoundItem item = this.getItem(position);

        boolean header = false;

        // A null item counts as a sound row and gets type 3562.
        if (item != null) {
           String name = item.header;
           if (name != null && !name.isEmpty()) {
               header = true;

           }
        }

        // 3563 marks a header row, 3562 a selectable sound row
        int headerType;
        if (header == true) {
            headerType = 3563;
        } else {
            headerType = 3562;
        }

        return headerType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SoundItem item = this.getItem(position);
        SoundItem item2 = item;

        // Uses the same non-empty header test as getItemViewType, so the cast matches the holder
        // created for this position's type.
        String itemName = item2.header;

        if (itemName != null && !itemName.isEmpty()) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            headerViewHolder.titleView.setText((CharSequence)item2.header);
        } else {
            RadioViewHolder radioHolder = (RadioViewHolder) holder;

            String name = item2.title;
            RadioButton stringButton = radioHolder.radioButton;

            stringButton.setText(name);

            stringButton.setClickable(this.enabled);
            radioHolder.itemView.setClickable(this.enabled);
            // For example, with selectedIndex 2 only the radio at position 2 is checked.
            stringButton.setChecked(position == this.selectedIndex);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = this.inflater;
        if (viewType != 3563) {
            // Any view type other than these two raises IllegalArgumentException.
            if (viewType != 3562) {
                throw new IllegalArgumentException("unsupported item view type given to NotificationSoundsAdapter");
            }

            View itemView = inflater.inflate(R.layout.radio_text_item, parent, false);

            viewHolder = new RadioViewHolder(this, itemView);
        } else {
            View view = inflater.inflate(R.layout.header, parent, false);
            viewHolder = new HeaderViewHolder(view);

            // Header holders get their titleView here, since HeaderViewHolder does not look it up
            // itself.
            TextView textView = (TextView) view.findViewById(R.id.headerTextView);
            ((HeaderViewHolder) viewHolder).titleView = textView;
        }

        return viewHolder;
    }

    public final void selectByValue(String value) {
        this.selectedValue = value;

        // When the adapter is disabled or the value is null or empty, selectedIndex stays as it
        // was, which is -1 at construction.
        if (this.enabled && value != null && !value.isEmpty()) {
            List items;
            for (int i = 0; i < (items = this.items).size(); ++i) {
                
                SoundItem item = (SoundItem) items.get(i);
                String itemValue = item.value;

                // An item matches when its value equals the given value or is contained in it, and
                // the first match in list order wins. For example, given "ring_bell" and an item
                // valued "bell" at index 4 with no earlier match, selectedIndex becomes 4 and
                // selectedValue becomes "bell".
                if (itemValue != null && !itemValue.isEmpty() &&
                        (itemValue.equals(this.selectedValue)  ||
                                this.selectedValue
                                        .contains(itemValue))) {

                    this.selectedValue = itemValue;
                    this.selectedIndex = i;
                    break;
                }
            }
        }
    }

    
}
