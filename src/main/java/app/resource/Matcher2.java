/*
 * Predicate deciding whether a candidate object matches a MatchTarget.
 */
package app.resource;

public interface Matcher2 {
  boolean matches(Object candidate, MatchTarget target);
}
