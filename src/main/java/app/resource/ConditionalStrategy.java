/*
 * ResourceStrategy that gives one lazily built MediaPreviewHandler to loads that are first
 * resources and not from the memory cache, and NoMatch.INSTANCE to all others. mode chooses how
 * that handler is built.
 */
package app.resource;

import com.bumptech.glide.load.DataSource;

import fieldvalue.FieldValueStep;
import app.text.AudioSampleRates;
import app.mediapreview.MediaPreviewHandler;

public final class ConditionalStrategy implements ResourceStrategy {

  public int mode;
  public MediaPreviewHandler cachedHandler;
  public final Object payload;

  public ConditionalStrategy(int mode) {
    // The int-only constructor wraps its argument in a FieldValueStep and always selects mode 0.
    this(new FieldValueStep(mode), 0);
  }

  public ConditionalStrategy(Object payload, int mode) {
    this.mode = mode;
    this.payload = payload;
  }

  @Override
  public final Matcher2 resolve(DataSource dataSource, boolean isFirstResource) {
    Matcher2 strategy = NoMatch.INSTANCE;
    switch (mode) {
      case 0:
        if (dataSource != DataSource.MEMORY_CACHE && isFirstResource) {
          // Built once and reused for later qualifying loads. payload must be a FieldValueStep, or
          // the cast throws.
          if (cachedHandler == null) {
            FieldValueStep fieldValue = (FieldValueStep) payload;
            cachedHandler = new MediaPreviewHandler(fieldValue, 0);
          }
          strategy = cachedHandler;
        }
        break;
      default:
        if (dataSource != DataSource.MEMORY_CACHE && isFirstResource) {
          if (cachedHandler == null) {
            // Any nonzero mode passes payload to AudioSampleRates.require and builds the handler
            // with null and 1.
            AudioSampleRates.require(payload);
            cachedHandler = new MediaPreviewHandler(null, 1);
          }
          strategy = cachedHandler;
        }
        break;
    }
    return strategy;
  }
}
