/*
 * Returns the exception field of an OperationResult; any other object, null included, yields null.
 */
package app.outcome;

import app.result.OperationResult;

import java.io.Serializable;

public abstract class ResultHelper implements Serializable {
    public static final Throwable getFailure(Object obj) {
        return obj instanceof OperationResult ? ((OperationResult) obj).exception : null;
    }
}
