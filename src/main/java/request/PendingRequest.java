package request;

/**
 * A request that waits to be sent. MultiTypeHolder's kind 23 reads its payload, the caller tag with
 * which the member service is started before the held message is reported.
 */
public final class PendingRequest {
    public final Object payload;

    public PendingRequest(Object payload) {
        this.payload = payload;
    }
}
