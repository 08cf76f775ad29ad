/*
 * The instance reads a private file named prefs, while static getBoolean reads
 * packageName_preferences from the given context.
 */
package app.base;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's "prefs" file; getBoolean reads the settings screen's default preferences. */
public final class PreferenceHolder {
    public final SharedPreferences sharedPreferences;

    public PreferenceHolder(Context context) {
        // Using the application context keeps the holder from holding on to an activity.
        this.sharedPreferences = context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }
}
