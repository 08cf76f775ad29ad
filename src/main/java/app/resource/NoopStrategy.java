/*
 * ResourceStrategy that ignores both arguments and always returns NoMatch.INSTANCE.
 */
package app.resource;

import com.bumptech.glide.load.DataSource;

public final class NoopStrategy implements ResourceStrategy {

  @Override
  public final Matcher2 resolve(DataSource dataSource, boolean isFirstResource) {
    return NoMatch.INSTANCE;
  }
}
