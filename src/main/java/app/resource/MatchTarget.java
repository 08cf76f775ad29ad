package app.resource;

/** What a candidate is matched against. */
public interface MatchTarget {
}
