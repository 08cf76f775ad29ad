/*
 * Holds one HashMap, created with the object and never replaced.
 */
package app.imageload;

import java.util.HashMap;

public final class MapHolder {
    public final HashMap map = new HashMap();
}
