/*
 * A value wrapper around a list of log requests, equal and hashed by that list alone.
 */
package app.log.transport;

import java.util.ArrayList;
import java.util.List;

public final class BatchedLogRequest extends LogRequestBase {
    public final List logRequests;

    /**
     * Keeps the caller's list reference, so later changes to that list show through equals,
     * hashCode and encoding.
     */
    public BatchedLogRequest(ArrayList logRequests) {
        this.logRequests = logRequests;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LogRequestBase)) {
            return false;
        }
        return this.logRequests.equals(((BatchedLogRequest) ((LogRequestBase) obj)).logRequests);
    }

    @Override
    public final int hashCode() {
        // An empty ArrayList hashes to 1, so an empty batch hashes to 1 ^ 1000003 = 1000002.
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
