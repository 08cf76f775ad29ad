package app.predicate;

/** Decides whether an item passes a filter. */
public interface FilterPredicate {
}
