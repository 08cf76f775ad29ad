package ui.registration;

/**
 * The screen that hosts the country list; a tapped country is handed back to it as the
 * "country_code" result extra.
 */
public interface CountrySelectListener {
}
