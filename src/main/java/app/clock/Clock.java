package app.clock;

/** A source of the current time in milliseconds (ElapsedClock: since boot, or wall clock). */
public interface Clock {
    long elapsedMillis();
}
