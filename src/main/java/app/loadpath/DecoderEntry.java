/*
 * Holds one decoder together with the data type it reads and the resource type it produces, all
 * set once in the constructor.
 */
package app.loadpath;

import com.bumptech.glide.load.ResourceDecoder;

public final class DecoderEntry {
  public final ResourceDecoder decoder;
  public final Class dataClass;
  public final Class resourceClass;

  public DecoderEntry(Class cls, Class cls2, ResourceDecoder decoder) {
    this.dataClass = cls;
    this.resourceClass = cls2;
    this.decoder = decoder;
  }
}
