package fieldvalue;

/** The view animation, an anim resource id, that a loaded image is shown with. */
public final class FieldValueStep {
    public final int animation;

    public FieldValueStep(int animation) {
        this.animation = animation;
    }
}
