package handlers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The settings whose change applies to every open screen, not only to the settings screen. */
public final class SettingsCache {
    public static final Set<String> entries = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "preference_category_theme", "preference_screen_security")));

    private SettingsCache() {
    }
}
