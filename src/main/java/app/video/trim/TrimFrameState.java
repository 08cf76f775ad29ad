/*
 * Holds three float coordinates that start at zero and an ordinal stored one lower than given; an
 * ordinal of 0 throws NullPointerException.
 */
package app.video.trim;

public final class TrimFrameState {
    public final int ordinal;
    public float startX;
    public float startY;
    public float endX;

    public TrimFrameState(int ordinal) {
        this.startX = 0.0F;
        this.startY = 0.0F;
        this.endX = 0.0F;
        if (ordinal != 0) {
            this.ordinal = ordinal - 1;
            return;
        }
        throw null;
    }
}
