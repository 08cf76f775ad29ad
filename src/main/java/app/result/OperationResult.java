package app.result;

import java.io.Serializable;

/** The failed outcome of an operation, holding what it failed with. */
public final class OperationResult implements Serializable {

    public final Throwable exception;

    public OperationResult(Throwable exception) {
        this.exception = exception;
    }
}
