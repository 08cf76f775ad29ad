package app.mapping;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Reduces a stream of events to states: each event is a function of the previous state, and the
 * state it returns is both emitted and kept for the next event. Starts from the state it is given.
 */
public final class StateMapper implements Function {

    public Object state;
    public final int kind;

    public StateMapper(Object state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object event) {
        state = ((Function1) event).invoke(state);
        return state;
    }
}
