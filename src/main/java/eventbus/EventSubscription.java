package eventbus;

/**
 * One registered subscriber object paired with one of its subscriber methods. active turns false
 * on unregister, so a post already queued for it is dropped.
 */
public final class EventSubscription {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    public volatile boolean active = true;

    public EventSubscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof EventSubscription) {
            EventSubscription otherSubscription = (EventSubscription) other;
            return subscriber == otherSubscription.subscriber && subscriberMethod.equals(otherSubscription.subscriberMethod);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return subscriber.hashCode() + subscriberMethod.methodString.hashCode();
    }
}
