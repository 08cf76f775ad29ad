package app.call6;

/** Subscribes the socket client to a named publication ("contacts", "writing", "callEvent"). */
public interface SubscriptionManager {
    void subscribe(String name);
}
