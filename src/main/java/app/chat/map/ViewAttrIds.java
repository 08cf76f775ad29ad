/*
 * Holds 24 attribute identifiers in ascending order in one public static array; any code can index
 * it, so reordering would shift every position.
 */
package app.chat.map;

public abstract class ViewAttrIds
{
	/**
	 * List of attribute identifiers.
	 */
	public static final int[] ATTR_IDS = {

		2130968634,
		2130968731,
		2130968732,
		2130968733,
		2130968734,
		2130968735,
		2130968736,
		2130968737,
		2130969307,
		2130969308,
		2130969309,
		2130969310,
		2130969409,
		2130969415,
		2130969989,
		2130969990,
		2130969991,
		2130969992,
		2130969993,
		2130969994,
		2130969995,
		2130969996,
		2130970005,
		2130970042,
	};
}
