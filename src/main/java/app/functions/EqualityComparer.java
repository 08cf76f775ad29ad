package app.functions;

/** Tells whether two values count as equal. */
public interface EqualityComparer {

    boolean areEqual(Object first, Object second);
}
