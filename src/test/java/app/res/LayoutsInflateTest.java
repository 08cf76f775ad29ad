/*
 * Lists the layout XML files in the source tree, sorted so the layouts are always tried in the
 * same order. Each one is inflated into a FrameLayout of a fresh AppCompatActivity that has
 * AppTheme set before create(). Layouts listed in SCREENS are checked instead by creating and
 * destroying their own activity. Any RuntimeException is wrapped in an AssertionError that names
 * the layout.
 */
package app.res;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.android.R;
import com.chat.android.membership.registration.CountrySelectionActivity;
import com.chat.android.user.member.profile.ShowProfile;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Every layout of src/main/res/layout inflates under the app's theme, custom views, includes and
 * fragments with it. A layout whose fragment casts its host to its screen inflates in that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /**
     * Maps a layout name to the activity that must host it; only these two layouts take that path.
     */
    private static final Map<String, Class<? extends Activity>> SCREENS = Map.of(
            "country_selection", CountrySelectionActivity.class,
            "show_profile", ShowProfile.class);

    @Test
    public void everyLayoutInflates() {
        // The path is relative to the working directory, so the test must run from the module's
        // root.
        String[] files = new File("src/main/res/layout").list();
        Arrays.sort(files);
        for (String file : files) {
            // Strips the four characters of ".xml"; for example, show_profile.xml gives
            // show_profile, the layout's resource name.
            String name = file.substring(0, file.length() - ".xml".length());
            try {
                if (SCREENS.containsKey(name)) {
                    Robolectric.buildActivity(SCREENS.get(name)).create().destroy();
                    continue;
                }
                ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
                AppCompatActivity host = controller.get();
                // The theme is set between building and creating the activity, so create() already
                // runs under it.
                host.setTheme(R.style.AppTheme);
                controller.create();
                int id = host.getResources().getIdentifier(name, "layout", host.getPackageName());
                // Attaching to a parent lets layout parameters and merge roots resolve as they
                // would in a screen.
                host.getLayoutInflater().inflate(id, new FrameLayout(host), true);
                controller.destroy();
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + name, e);
            }
        }
    }
}
