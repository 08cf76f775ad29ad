package util;

import java.text.Collator;
import java.util.Comparator;

import ui.registration.CountryItem;

/** Orders countries by name, as the device's language sorts them. */
public final class SortComparator implements Comparator<CountryItem> {

    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(CountryItem a, CountryItem b) {
        return collator.compare(a.name, b.name);
    }
}
