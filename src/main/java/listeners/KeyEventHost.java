package listeners;

/**
 * Marks the location screen as a host of the map's key and control events; it declares no
 * members of its own.
 */
public interface KeyEventHost {
}
