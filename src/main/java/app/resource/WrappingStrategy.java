package app.resource;

import com.bumptech.glide.load.DataSource;

import app.chat.media2.ChangeTrackingStep;

/**
 * {@link ResourceStrategy} which wraps another {@link ResourceStrategy} and wraps the
 * {@link Matcher2} it returns in a {@link ChangeTrackingStep}.
 */
public final class WrappingStrategy implements ResourceStrategy {
  public final ResourceStrategy wrapped;

  public WrappingStrategy(ResourceStrategy wrapped) {
    this.wrapped = wrapped;
  }

  @Override
  public final Matcher2 resolve(DataSource dataSource, boolean isFirstResource) {
    Matcher2 strategy = wrapped.resolve(dataSource, isFirstResource);
    // A new ChangeTrackingStep is built on every call. It wraps whatever the inner strategy
    // returned, including NoMatch.INSTANCE.
    return new ChangeTrackingStep(this, strategy, 5);
  }
}
