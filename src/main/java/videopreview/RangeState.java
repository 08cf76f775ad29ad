/*
 * Holds the trimmed range in milliseconds; locked keeps PreparedListener from resetting start and
 * end.
 */
package videopreview;

public final class RangeState {
    public boolean locked;
    public int length;
    public int start;
    public int end;
}
