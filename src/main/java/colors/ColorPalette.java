/*
 * A fixed list of twelve theme colors in a set order, wrapped in an ItemList; ColorPicker draws
 * from it at random.
 */
package colors;

import java.util.ArrayList;
import java.util.Arrays;

import app.loadpath.ItemList;

public abstract class ColorPalette {
    public static final ItemList palette = new ItemList(new ArrayList(Arrays.asList(new ThemeColor[]{ThemeColor.PLUM, ThemeColor.CRIMSON, ThemeColor.VERMILLION, ThemeColor.VIOLET, ThemeColor.BLUE, ThemeColor.INDIGO, ThemeColor.FOREST, ThemeColor.WINTERGREEN, ThemeColor.TEAL, ThemeColor.BURLAP, ThemeColor.TAUPE, ThemeColor.STEEL})));
}
