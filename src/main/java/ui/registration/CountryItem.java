package ui.registration;

/** A row of the country list: the country's name and its calling code, such as "+44". */
public final class CountryItem {

    public String name;
    public String dialCode;
}
