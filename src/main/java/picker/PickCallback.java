package picker;

/**
 * A type app.alrinix.ActionHandler implements. No file of the app names a member of it, so it
 * declares none.
 */
public interface PickCallback {
}
