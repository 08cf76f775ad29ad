package app.request;

/**
 * What a key request of the message hub carries to its answer: the hub (listener), which builds
 * the member's session from the answer, and this device's key version (myVersion).
 */
public final class RequestContext {
    public final Object listener;
    public final Object myVersion;

    public RequestContext(Object listener, Object myVersion) {
        this.listener = listener;
        this.myVersion = myVersion;
    }
}
