/*
 * Holds a fixed public table of attribute resource identifiers.
 */
package app.attrs;

public abstract class ThemeAttrs {
	public static final int[] attributes = new int[]{
		16843071, 16843072, 2130968738, 2130968739, 2130968740,
		2130968742, 2130968743, 2130968744, 2130968898, 2130968899, 2130968901, 2130968902, 2130968904};
}
