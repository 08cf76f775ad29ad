/*
 * Runs CountryCodeLoader synchronously on a plain activity and checks the list it returns. Every
 * entry's dial code starts with "+", the United Kingdom entry has +44, and neighbours follow
 * Collator order for the default locale.
 */
package app.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import java.text.Collator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.registration.CountryItem;

/** Registration's country list: every region with its dial code, ordered by name. */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeLoaderTest {

    @Test
    public void listsRegionsWithDialCodesSortedByName() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // loadInBackground is called directly, so no loader manager or background thread is
        // involved.
        List<CountryItem> countries = (List<CountryItem>) new CountryCodeLoader(activity).loadInBackground();

        CountryItem uk = null;
        for (CountryItem item : countries) {
            if ("United Kingdom".equals(item.name)) {
                uk = item;
            }
            assertTrue(item.dialCode.startsWith("+"));
        }
        assertEquals("+44", uk.dialCode);
        Collator collator = Collator.getInstance();
        // Each adjacent pair must compare at most 0, so equal names may sit in either order.
        for (int i = 1; i < countries.size(); i++) {
            assertTrue(collator.compare(countries.get(i - 1).name, countries.get(i).name) <= 0);
        }
    }
}
