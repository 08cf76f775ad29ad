package app.filter;

/** Receives the items that passed a filter. */
public interface FilterCallback {
}
