package seekbar;

/** One handle of a range seek bar: its value in percent of the range and its x position. */
public final class Thumb {

    public float value;
    public float position;
}
