/*
 * Picks the Matcher2 for a Glide load from its DataSource and whether it is the first resource.
 */
package app.resource;

import com.bumptech.glide.load.DataSource;

public interface ResourceStrategy {
  Matcher2 resolve(DataSource dataSource, boolean isFirstResource);
}
