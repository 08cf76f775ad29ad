/*
 * A single shared outcome with no value: it reports status 0 and is never complete.
 */
package result;

import app.outcome.Outcome;

/** The outcome that holds no value (an empty optional). */
public final class EmptyOutcome extends Outcome {
    public static final EmptyOutcome INSTANCE = new EmptyOutcome();

    @Override
    public final Object getValue() {
        // Reading the value of an empty outcome throws, so check isComplete first.
        throw new IllegalStateException("No value present");
    }

    @Override
    public final int getStatus() {
        return 0;
    }

    @Override
    public final boolean isComplete() {
        return false;
    }
}
