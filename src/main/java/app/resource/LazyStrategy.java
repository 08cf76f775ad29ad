package app.resource;

import com.bumptech.glide.load.DataSource;

import matching.SizedMatcher;

/**
 * Creates its matcher only when it is first needed and reuses it afterwards.
 * Memory cache loads get {@link NoMatch#INSTANCE}.
 */
public final class LazyStrategy implements ResourceStrategy {

  public SizedMatcher cachedFactory;
  public final int maxSize;

  public LazyStrategy(int maxSize) {
    this.maxSize = maxSize;
  }

  @Override
  public final Matcher2 resolve(DataSource dataSource, boolean isFirstResource) {
    Matcher2 strategy;
    // Memory cache hits never create the matcher and always get the shared NoMatch.
    if (dataSource == DataSource.MEMORY_CACHE) {
      strategy = NoMatch.INSTANCE;
    } else {
      // Built once, on the first load that is not from the memory cache, with maxSize copied in
      // and enabled off. Later calls return the same instance, so its state carries across loads.
      if (cachedFactory == null) {
        SizedMatcher factory = new SizedMatcher(0);
        factory.maxSize = maxSize;
        factory.enabled = false;
        cachedFactory = factory;
      }
      strategy = cachedFactory;
    }
    return strategy;
  }
}
