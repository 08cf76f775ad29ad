package colors;

/**
 * The colours that a chat or a group can be given; several colour names map to one of them.
 * colorRes is the colour in the normal theme and alternateColorRes the one used when the
 * alternate colour setting is on (framework colours, as the app ships no palette of its own).
 */
public enum ThemeColor {
    CRIMSON(android.R.color.holo_red_dark, android.R.color.holo_red_light),
    VERMILLION(android.R.color.holo_orange_dark, android.R.color.holo_orange_light),
    BURLAP(android.R.color.holo_orange_light, android.R.color.holo_orange_dark),
    FOREST(android.R.color.holo_green_dark, android.R.color.holo_green_light),
    WINTERGREEN(android.R.color.holo_green_light, android.R.color.holo_green_dark),
    TEAL(android.R.color.holo_blue_dark, android.R.color.holo_blue_bright),
    BLUE(android.R.color.holo_blue_light, android.R.color.holo_blue_dark),
    INDIGO(android.R.color.holo_blue_bright, android.R.color.holo_blue_light),
    VIOLET(android.R.color.holo_purple, android.R.color.holo_red_light),
    PLUM(android.R.color.holo_red_light, android.R.color.holo_purple),
    TAUPE(android.R.color.darker_gray, android.R.color.background_light),
    STEEL(android.R.color.background_dark, android.R.color.darker_gray),
    GROUP(android.R.color.holo_blue_dark, android.R.color.holo_blue_light);

    public final int colorRes;
    public final int alternateColorRes;

    ThemeColor(int colorRes, int alternateColorRes) {
        this.colorRes = colorRes;
        this.alternateColorRes = alternateColorRes;
    }
}
