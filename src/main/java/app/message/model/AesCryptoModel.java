package app.message.model;

import app.outcome.Outcome;

public final class AesCryptoModel extends Outcome {
    /**
     * Status 2 tells this model apart from EmdhCryptoModel, which returns 1.
     */
    /** A crypto model is a present outcome whose value is the model itself. */
    @Override // app.outcome.Outcome
    public final Object getValue() {
        return this;
    }

    @Override // app.outcome.Outcome
    public final boolean isComplete() {
        return true;
    }

    @Override // app.outcome.Outcome
    public final int getStatus() {
        return 2;
    }

    @Override
    public final String toString() {
        return "AESCryptoModel{}";
    }
}
