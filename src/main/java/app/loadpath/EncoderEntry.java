/*
 * Pairs one resource encoder with the resource class it writes; both fields are set once in the
 * constructor.
 */
package app.loadpath;

import com.bumptech.glide.load.ResourceEncoder;

public final class EncoderEntry {
  public final ResourceEncoder encoder;
  public final Class resourceClass;

  public EncoderEntry(Class cls, ResourceEncoder resourceEncoder) {
    this.resourceClass = cls;
    this.encoder = resourceEncoder;
  }
}
