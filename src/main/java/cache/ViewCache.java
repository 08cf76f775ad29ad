package cache;

import android.view.View;

import java.util.HashMap;
import java.util.List;

/**
 * Views inflated ahead of use, by layout id, that lists take instead of inflating a row. The views
 * belong to the theme and layout direction they were inflated in: screens empty the cache when
 * the night mode changes, lists when the layout is right-to-left.
 */
public final class ViewCache {
    public static final ViewCache instance = new ViewCache();
    public final HashMap<Integer, List<View>> views = new HashMap<>();

    private ViewCache() {
    }
}
