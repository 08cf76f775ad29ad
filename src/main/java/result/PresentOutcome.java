/*
 * Wraps one value in an outcome with status 1 that is complete, unlike EmptyOutcome's status 0.
 */
package result;

import app.outcome.Outcome;

/** The outcome that holds one value (a present optional). */
public final class PresentOutcome extends Outcome {
    public final Object value;

    public PresentOutcome(Object value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        // The constructor does not check its argument, so this may be null.
        return value;
    }

    @Override
    public final int getStatus() {
        return 1;
    }

    @Override
    public final boolean isComplete() {
        return true;
    }
}
