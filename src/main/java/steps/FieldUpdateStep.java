package steps;

/**
 * A realm helper whose work a queued AttachmentTask runs on the queue's realm: the attachment
 * data manager, the call task manager and the message and contact mappers.
 */
public abstract class FieldUpdateStep {
    public FieldUpdateStep() {
    }

    /** kind: the role number the merged helpers pass (28 for the attachment and media helpers). */
    public FieldUpdateStep(int kind) {
    }
}
