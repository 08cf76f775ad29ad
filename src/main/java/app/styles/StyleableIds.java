/*
 * A fixed table of twelve attribute resource ids held in one public static int array.
 */
package app.styles;

public abstract class StyleableIds {
   public static final int[] attributeIds = new int[]{
      16842948,
      16842987,
      16842993,
      2130969145,
      2130969146,
      2130969147,
      2130969148,
      2130969149,
      2130969316,
      2130969670,
      2130969744,
      2130969761
   };
}
