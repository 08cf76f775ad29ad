package app.settings;

/** Told when a preference asks for an action. */
public interface PreferenceActionListener {
    void onPreferenceAction(androidx.preference.Preference preference);
}
