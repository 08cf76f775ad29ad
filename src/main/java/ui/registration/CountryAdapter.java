/*
 * Binds CountryItem rows, each showing a name and a dial code, to a RecyclerView through
 * CountryViewHolder, which handles clicks using this adapter's list and listener. filter replaces
 * the shown list with the items of a given source list whose name or dial code contains the query,
 * ignoring case, and then redraws every row.
 */
package ui.registration;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.MyApplication;
import com.chat.android.R;

import java.util.ArrayList;

import app.recycler.RowAdapter;
import app.recycler.RowHolder;

public final class CountryAdapter extends RowAdapter {

    public final LayoutInflater inflater;
    public final CountrySelectListener listener;

    /**
     * Swapped out by filter; a null list counts as zero rows.
     */
    public ArrayList countries;

    public CountryAdapter(ArrayList countries, CountrySelectListener listener) {
        inflater = LayoutInflater.from(MyApplication.getAppContext());
        this.countries = countries;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return countries != null ? countries.size() : 0;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        CountryViewHolder countryHolder = (CountryViewHolder) holder;
        CountryItem country = (CountryItem) countries.get(position);
        countryHolder.nameView.setText(country.name);
        countryHolder.codeView.setText(country.dialCode);
    }

    @Override
    public RowHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = inflater.inflate(R.layout.country_list_item, parent, false);
        return new CountryViewHolder(this, view);
    }

    public void filter(String query, ArrayList filterList) {

        // Lowercased once before the loop; an empty query matches every item, so filtering with ""
        // shows the whole source list again.
        query = query.toLowerCase();
        final ArrayList filtered = new ArrayList<>();

        // Example: the query "+4" keeps an item whose dial code is "+44" even when its name does
        // not match.
        for (CountryItem country :  (ArrayList<CountryItem>) filterList) {
            if (country.name.toLowerCase().contains(query)
                    || country.dialCode.toLowerCase().contains(query))
                filtered.add(country);
        }

        // filterList itself is left unchanged, so a caller that passes the full list each time can
        // both narrow and widen the query.
        this.countries = filtered;
        notifyDataSetChanged();
    }
}
