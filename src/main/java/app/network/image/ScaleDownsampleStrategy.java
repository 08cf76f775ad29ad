/*
 * Glide downsampling rule that scales an image to cover the target size without ever enlarging it.
 */
package app.network.image;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class ScaleDownsampleStrategy extends DownsampleStrategy {

  /**
   * Example: 2000x1000 into 500x500 gives max(0.25, 0.5) = 0.5, a 1000x500 result; a 200x200
   * source gives 2.5, capped at 1. A zero source side yields an infinite ratio, which is also
   * capped at 1.
   */
  @Override
  public final float getScaleFactor(int orgWidth, int orgHeight, int targetWidth, int targetHeight) {
    // Scale so the image covers the target size, but never upscale
    return Math.min(1f, Math.max(((float)targetWidth / orgWidth), ((float)targetHeight / orgHeight)));
  }

  /**
   * QUALITY has Glide round the sample size toward a larger decoded image rather than toward lower
   * memory use.
   */
  @Override
  public final SampleSizeRounding getSampleSizeRounding(int orgWidth, int orgHeight, int targetWidth, int targetHeight) {
    return SampleSizeRounding.QUALITY;
  }
}
