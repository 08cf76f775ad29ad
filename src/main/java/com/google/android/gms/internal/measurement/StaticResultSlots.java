package com.google.android.gms.internal.measurement;

/**
 * A source that observers subscribe to with k. Its statics hold the flag overrides once read, and
 * the hand-over of a pending result (resultWaitState is 2 while someone waits).
 */
public abstract class StaticResultSlots {
    public static OptionalValue cachedFlagOverrides;
    public static final Object resultLock = new Object();
    public static int resultWaitState;
    public static Object deliveredResult;

    /** Subscribes the observer. */
    public abstract void k(Object observer);
}
