/*
 * After each edit, passes the whole search text and the fragment's countries to the fragment's
 * adapter to filter; the before and during callbacks do nothing.
 */
package app.chat.conversation;

import android.text.Editable;
import android.text.TextWatcher;

import com.chat.android.membership.registration.CountrySelectionFragment;

/** Filters the country list by the search text as it is typed. */
public final class SearchTextWatcher implements TextWatcher {
    public final CountrySelectionFragment fragment;

    public SearchTextWatcher(CountrySelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        CountrySelectionFragment fragment = this.fragment;
        // Until the fragment has an adapter, edits are ignored, and this watcher does not apply
        // them later.
        if (fragment.adapter == null) {
            return;
        }
        // Sends the full current text each time, not only the changed span.
        fragment.adapter.filter(s.toString(), fragment.countries);
    }
}
