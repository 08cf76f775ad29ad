/*
 * Holds the name and code views for one country row and, when the row is clicked, sends that
 * country's calling code back as the selection activity's result.
 */
package ui.registration;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.R;
import com.chat.android.membership.registration.CountrySelectionActivity;

import app.recycler.RowHolder;

public final class CountryViewHolder extends RowHolder implements View.OnClickListener
{
  public final TextView codeView;
  public final TextView nameView;
  public final CountryAdapter adapter;

  public CountryViewHolder(CountryAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    nameView = ((TextView)view.findViewById(R.id.country_name));
    codeView = ((TextView)view.findViewById(R.id.country_code));
    view.setOnClickListener(this);
  }

  @Override
  public final void onClick(View view)
  {
    CountryAdapter adapter = this.adapter;
    int position = getAdapterPosition();
    // NO_POSITION means the row no longer has an adapter position, for example while it is being
    // removed, so the click is ignored.
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    // Reads the adapter's current list, so after a filter the position indexes the filtered items.
    CountryItem country = (CountryItem) adapter.countries.get(position);
    if (adapter.listener != null) {
    	android.app.Activity activity;
        Intent intent;
        // Drops the first character, so "+44" gives 44; the rest must be digits that fit in an
        // int, or parseInt throws NumberFormatException.
        int callingCode = Integer.parseInt(country.dialCode.substring(1));
        // The listener has to be the CountrySelectionActivity, because it is cast to that activity
        // before the result is set.
        activity = (CountrySelectionActivity) adapter.listener;
        intent = activity.getIntent();
        intent.putExtra("country_code", callingCode);
        // The caller reads the parsed code from the "country_code" extra.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
  }
}
