package dialog;

/** A navigation action of a screen's nav graph, by id; -1 stands for none. */
public final class FieldValueStep {
    public final int actionId;

    public FieldValueStep(int actionId) {
        this.actionId = actionId;
    }
}
