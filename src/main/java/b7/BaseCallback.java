package b7;

/**
 * Base type of the callbacks that a server call's result is handed to.
 */
public interface BaseCallback {
}
