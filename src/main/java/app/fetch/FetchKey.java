/*
 * Abstract base for Glide cache keys, adding nothing to the Glide Key contract.
 */
package app.fetch;

import com.bumptech.glide.load.Key;

public abstract class FetchKey implements Key {
}
