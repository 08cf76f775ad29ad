/*
 * One-method callback taking a boolean; the implementations shown load the map on true.
 */
package app.location.listeners;

public interface ResultCallback {
    void onEnabledChanged(boolean result);
}
