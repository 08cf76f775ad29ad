/*
 * The bus keeps three maps guarded by its own monitor: event type to subscriptions in priority
 * order, subscriber to the types it registered, and class to its last sticky event. register and
 * post copy what they need out of these maps under the lock and call subscribers only after
 * releasing it. deliver picks the thread for each subscription, queueing through PendingPost
 * holders. unregister clears a subscription's active flag, so deliveries already queued for it are
 * skipped.
 */
package eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's event bus: objects register, their public one-argument methods annotated with
 * {@link Subscribe} receive every posted event whose class is the parameter type or a subclass of
 * it, on the thread their ThreadMode asks for. Higher priority subscribers are called first. A
 * sticky post is also kept, the last one of each class, and handed to sticky subscribers when
 * they register.
 */
public final class EventBus {
    /**
     * Volatile, so the double-checked creation in getDefault hands other threads a fully built
     * bus.
     */
    public static volatile EventBus defaultInstance;

    /**
     * Copy-on-write lists, so unregister can remove entries while iterating a list, the iterator
     * seeing a snapshot.
     */
    public final Map<Class<?>, CopyOnWriteArrayList<EventSubscription>> subscriptionsByEventType = new HashMap<>();
    /**
     * Lets unregister find a subscriber's lists without scanning every type; a type is added once
     * per method, so repeats can occur.
     */
    public final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<>();
    /**
     * Keyed by exact class, so a new postSticky of the same class replaces the stored event.
     */
    public final Map<Class<?>, Object> stickyEvents = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool, so each queued background delivery may get its own thread.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        // The outer check skips locking once the bus exists; the inner one stops two racing
        // threads from each creating one.
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public static EventBus getInstance() {
        return getDefault();
    }

    /**
     * Registers each subscriber method of the object's class and its superclasses. A class with
     * none is an error, as is registering the same object twice for one event type.
     */
    public final void register(Object subscriber) {
        // Reflection runs before the lock is taken; a class without subscriber methods throws
        // here, leaving the maps untouched.
        List<SubscriberMethod> methods = findSubscriberMethods(subscriber.getClass());
        // Sticky deliveries are gathered here and made after the lock is released.
        List<EventSubscription> stickyTargets = new ArrayList<>();
        List<Object> stickyTargetEvents = new ArrayList<>();
        synchronized (this) {
            for (SubscriberMethod method : methods) {
                CopyOnWriteArrayList<EventSubscription> subscriptions = subscriptionsByEventType.get(method.eventType);
                if (subscriptions == null) {
                    subscriptions = new CopyOnWriteArrayList<>();
                    subscriptionsByEventType.put(method.eventType, subscriptions);
                }
                EventSubscription subscription = new EventSubscription(subscriber, method);
                // A duplicate throws partway through the loop, so methods handled before it stay
                // registered.
                if (subscriptions.contains(subscription)) {
                    throw new IllegalStateException("Subscriber " + subscriber.getClass() + " already registered to event " + method.eventType);
                }
                int index = 0;
                // Stops at the first entry of strictly lower priority, so equal priorities keep
                // registration order; e.g. priorities 5, 5, 0 and a new 5 put it at index 2.
                while (index < subscriptions.size() && subscriptions.get(index).subscriberMethod.priority >= method.priority) {
                    index++;
                }
                subscriptions.add(index, subscription);
                List<Class<?>> types = typesBySubscriber.get(subscriber);
                if (types == null) {
                    types = new ArrayList<>();
                    typesBySubscriber.put(subscriber, types);
                }
                types.add(method.eventType);
                if (method.sticky) {
                    for (Map.Entry<Class<?>, Object> sticky : stickyEvents.entrySet()) {
                        // Matches stored events of the method's type or any subtype, so one method
                        // can receive several sticky events.
                        if (method.eventType.isAssignableFrom(sticky.getKey())) {
                            stickyTargets.add(subscription);
                            stickyTargetEvents.add(sticky.getValue());
                        }
                    }
                }
            }
        }
        for (int i = 0; i < stickyTargets.size(); i++) {
            // The thread is judged here, so a MAIN sticky method registered on the main thread
            // runs at once inside register.
            deliver(stickyTargets.get(i), stickyTargetEvents.get(i), Looper.myLooper() == Looper.getMainLooper());
        }
    }

    public final void postSticky(Object event) {
        synchronized (this) {
            // Stored before posting, so a sticky subscriber registering during the post already
            // finds it.
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    public final synchronized boolean isRegistered(Object subscriber) {
        return typesBySubscriber.containsKey(subscriber);
    }

    public final synchronized void unregister(Object subscriber) {
        List<Class<?>> types = typesBySubscriber.remove(subscriber);
        if (types == null) {
            return;
        }
        for (Class<?> type : types) {
            CopyOnWriteArrayList<EventSubscription> subscriptions = subscriptionsByEventType.get(type);
            if (subscriptions == null) {
                continue;
            }
            for (EventSubscription subscription : subscriptions) {
                if (subscription.subscriber == subscriber) {
                    // Cleared before removal, so a PendingPost already queued on the handler or
                    // executor is dropped when it runs.
                    subscription.active = false;
                    subscriptions.remove(subscription);
                }
            }
        }
    }

    /**
     * Delivers the event to the subscribers of its class and of each superclass and interface.
     */
    public final void post(Object event) {
        // Copied under the lock, so registrations made during delivery don't change this post's
        // targets; inline deliveries don't check the active flag.
        List<EventSubscription> targets = new ArrayList<>();
        synchronized (this) {
            // E.g. posting a String visits String, its interfaces such as CharSequence, then
            // Object.
            for (Class<?> type : eventTypesOf(event.getClass())) {
                CopyOnWriteArrayList<EventSubscription> subscriptions = subscriptionsByEventType.get(type);
                if (subscriptions != null) {
                    targets.addAll(subscriptions);
                }
            }
        }
        // Read once for all targets; whether the posting thread is the main thread decides how
        // MAIN and BACKGROUND are handled.
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        for (EventSubscription subscription : targets) {
            deliver(subscription, event, mainThread);
        }
    }

    public final void deliver(EventSubscription subscription, Object event, boolean mainThread) {
        ThreadMode mode = subscription.subscriberMethod.threadMode;
        // Runs inline for POSTING, for MAIN already on the main thread and for BACKGROUND off it.
        if (mode == ThreadMode.POSTING || (mode == ThreadMode.MAIN && mainThread)
                || (mode == ThreadMode.BACKGROUND && !mainThread)) {
            invoke(subscription, event);
        } else if (mode == ThreadMode.MAIN || mode == ThreadMode.MAIN_ORDERED) {
            PendingPost pendingPost = PendingPost.obtain(event, subscription);
            mainHandler.post(() -> invoke(pendingPost));
        } else {
            PendingPost pendingPost = PendingPost.obtain(event, subscription);
            executor.execute(() -> invoke(pendingPost));
        }
    }

    public final void invoke(PendingPost pendingPost) {
        Object event = pendingPost.event;
        EventSubscription subscription = pendingPost.subscription;
        // The holder is emptied and returned to the pool, capped at 10000 entries, before the
        // subscriber runs, so a throwing subscriber doesn't keep it out of the pool.
        pendingPost.event = null;
        pendingPost.subscription = null;
        pendingPost.next = null;
        synchronized (PendingPost.pool) {
            if (PendingPost.pool.size() < 10000) {
                PendingPost.pool.add(pendingPost);
            }
        }
        // Skips subscribers unregistered after the event was queued.
        if (subscription.active) {
            invoke(subscription, event);
        }
    }

    public final void invoke(EventSubscription subscription, Object event) {
        try {
            // A subscriber's exception comes back wrapped and is rethrown as its cause inside a
            // RuntimeException, on whichever thread delivered it.
            subscription.subscriberMethod.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Invoking subscriber failed", e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }

    public static List<Class<?>> eventTypesOf(Class<?> eventClass) {
        List<Class<?>> types = new ArrayList<>();
        // Each class in the superclass chain comes first, followed by its interfaces depth-first,
        // ending with Object.
        for (Class<?> type = eventClass; type != null; type = type.getSuperclass()) {
            types.add(type);
            addInterfaces(types, type.getInterfaces());
        }
        return types;
    }

    public static void addInterfaces(List<Class<?>> types, Class<?>[] interfaces) {
        for (Class<?> type : interfaces) {
            // Skipping interfaces already listed keeps each one once, even when several classes in
            // the chain implement it.
            if (!types.contains(type)) {
                types.add(type);
                addInterfaces(types, type.getInterfaces());
            }
        }
    }

    /**
     * The public, non-static, one-argument methods annotated with Subscribe, cached per class in
     * SubscriberCache.
     */
    public static List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        // A cache hit returns the same list for every registration of the class.
        List<SubscriberMethod> cached = (List<SubscriberMethod>) SubscriberCache.cache.get(subscriberClass);
        if (cached != null) {
            return cached;
        }
        List<SubscriberMethod> methods = new ArrayList<>();
        // Walks superclasses until one whose name starts with android., or past Object.
        for (Class<?> type = subscriberClass; type != null && !type.getName().startsWith("android."); type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                int modifiers = method.getModifiers();
                // Methods failing any of these tests are skipped without an error.
                if (subscribe == null || (modifiers & Modifier.PUBLIC) == 0 || (modifiers & Modifier.STATIC) != 0
                        || method.getParameterTypes().length != 1) {
                    continue;
                }
                SubscriberMethod subscriberMethod = new SubscriberMethod(method, method.getParameterTypes()[0],
                        subscribe.threadMode(), subscribe.priority(), subscribe.sticky());
                subscriberMethod.initMethodString();
                // Relies on SubscriberMethod equality; as subclasses are scanned first, an equal
                // superclass method is not added again.
                if (!methods.contains(subscriberMethod)) {
                    methods.add(subscriberMethod);
                }
            }
        }
        // Only non-empty lists reach the cache, so a class without subscriber methods throws on
        // every register.
        if (methods.isEmpty()) {
            throw new IllegalArgumentException("Subscriber " + subscriberClass + " and its super classes have no public methods with the @Subscribe annotation");
        }
        SubscriberCache.cache.put(subscriberClass, methods);
        return methods;
    }
}
