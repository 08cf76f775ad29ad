/*
 * Builds a list of every region libphonenumber supports off the main thread. Each region becomes a
 * CountryItem with a name in the device's default locale and a dial code, and the list is sorted
 * with SortComparator.
 */
package app.country;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.AsyncTaskLoader;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;

import ui.registration.CountryItem;
import util.SortComparator;

public final class CountryCodeLoader extends AsyncTaskLoader<Object> {

    public CountryCodeLoader(FragmentActivity context) {
        super(context);
    }

    @Override
    public final Object loadInBackground() {
        Set<String> regions = PhoneNumberUtil.getInstance().getSupportedRegions();
        ArrayList<CountryItem> list =
                new ArrayList<>(regions.size());

        for (String region : regions) {
            String name;

            // ZZ, 001 and a null region get a fixed label instead of a Locale display name.
            if (region != null && !region.equals("ZZ") && !region.equals("001")) {
                Locale locale = new Locale("", region);
                name = locale.getDisplayCountry(Locale.getDefault());
            } else {
                name = "Unknown country";
            }

            // The numeric calling code gains a plus sign: for example "DE" gives 49, which becomes
            // "+49".
            String dialCode = (PhoneNumberUtil.getInstance().getCountryCodeForRegion(region)) + "";
            dialCode = "+" + dialCode;
            CountryItem cc = new CountryItem();
            cc.dialCode = dialCode;
            cc.name = name;
            list.add(cc);
        }

        Collections.sort(list, new SortComparator());
        return list;
    }
}
