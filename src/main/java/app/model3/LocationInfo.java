/*
 * Mutable holder: distance defaults to 0, address to null.
 */
package app.model3;

public final class LocationInfo {
    public float distance;
    public String address;
}
