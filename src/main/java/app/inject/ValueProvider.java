package app.inject;

/** Supplies a value on request (made or looked up when asked). */
public interface ValueProvider {

    Object get();
}
