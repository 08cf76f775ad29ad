/*
 * Matcher2 that rejects every candidate, shared as a singleton, together with a shared
 * NoopStrategy instance.
 */
package app.resource;

/** NoMatch checker strategy. */
public final class NoMatch implements Matcher2 {

  public static final NoMatch INSTANCE = new NoMatch();
  public static final NoopStrategy NOOP_STRATEGY = new NoopStrategy();

  @Override
  public final boolean matches(Object candidate, MatchTarget target) {
    return false;
  }
}
