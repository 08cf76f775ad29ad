package androidx.lifecycle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Kind 4: one event for a view state, as a function of the previous state; the reducer b merges
 * the event c into it.
 */
public final class EventReducerFunction implements Function1 {
    public final int a;
    public final Object b;
    public final Object c;

    public EventReducerFunction(int kind, Object reducer, Object event) {
        this.a = kind;
        this.b = reducer;
        this.c = event;
    }

    @Override
    public final Object invoke(Object state) {
        return ((Function2) this.b).invoke(this.c, state);
    }
}
