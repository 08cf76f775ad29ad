package com.google.android.gms.internal.measurement;

/**
 * A source that observers subscribe to with k. Its statics hold the flag overrides once read (a),
 * and the hand-over of a pending result (b the lock, c 2 while someone waits, d the result).
 */
public abstract class StaticResultSlots {
    public static OptionalValue a;
    public static final Object b = new Object();
    public static int c;
    public static Object d;

    /** Subscribes the observer. */
    public abstract void k(Object observer);
}
