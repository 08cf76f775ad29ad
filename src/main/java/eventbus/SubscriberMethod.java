/*
 * Describes one subscriber method by its reflected Method, event type, thread mode, priority and
 * sticky flag. Equality rests on a lazily built identity string.
 */
package eventbus;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberMethod {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class eventType;

    public final int priority;
    public final boolean sticky;
    /**
     * Null until initMethodString runs.
     */
    public String methodString;

    public SubscriberMethod(Method method, Class eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Builds the string once, for example a.B#onEvent(a.Ev with no closing parenthesis. It is
     * synchronized so concurrent first calls agree.
     */
    public final synchronized void initMethodString() {
        if (this.methodString == null) {
            StringBuilder builder = new StringBuilder(64);
            builder.append(this.method.getDeclaringClass().getName());
            builder.append('#').append(this.method.getName());
            builder.append('(').append(this.eventType.getName());
            this.methodString = builder.toString();
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Instances are equal when declaring class, method name and event type match, regardless
        // of threadMode, priority or sticky.
        if (other instanceof SubscriberMethod) {
            this.initMethodString();
            SubscriberMethod otherSubscriberMethod = (SubscriberMethod) other;
            otherSubscriberMethod.initMethodString();
            return this.methodString.equals(otherSubscriberMethod.methodString);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, because equal strings imply the same declaring class and method
        // name.
        return method.hashCode();
    }
}
