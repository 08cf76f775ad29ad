/*
 * Picks a random display color from the shared ColorPalette. It resolves each palette entry's
 * resource to a color int through ContextCompat, using the alternate resource whenever
 * BackgroundTasks asks for alternate colors. It then returns one of those values chosen uniformly.
 */
package colors;

import androidx.core.content.ContextCompat;

import android.content.Context;

import com.chat.android.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.loadpath.ItemList;

import tasks.BackgroundTasks;

public final class ColorPicker {
    static {
        // This list has eleven entries, leaving out STEEL.
        new ArrayList(Arrays.asList(new ThemeColor[]{ThemeColor.PLUM, ThemeColor.CRIMSON, ThemeColor.VERMILLION, ThemeColor.VIOLET, ThemeColor.BLUE, ThemeColor.INDIGO, ThemeColor.FOREST, ThemeColor.WINTERGREEN, ThemeColor.TEAL, ThemeColor.BURLAP, ThemeColor.TAUPE}));
    }

    /**
     * Builds a new Random on every call and resolves all colors again each time.
     */
    public static int pickRandomColor() {
        ItemList palette = ColorPalette.palette;
        Context appContext = MyApplication.getAppContext();
        List list = palette.items;
        int[] iArr = new int[list.size()];
        int i = 0;
        for (ThemeColor themeColor : (List<ThemeColor>) list) {
            int i2 = i + 1;
            // The alternate-colors setting is read once for each entry.
            boolean alternate = BackgroundTasks.useAlternateColors();
            int i3 = themeColor.colorRes;
            if (alternate) {
                i3 = themeColor.alternateColorRes;
            }
            // The array keeps palette order, so each index matches its ThemeColor.
            iArr[i] = ContextCompat.getColor(appContext, i3);
            i = i2;
        }
        // The bound passed to nextInt must be positive, so the palette needs at least one entry.
        return iArr[new Random().nextInt(iArr.length)];
    }
}
