package app.query;

/** The target that TypedHandler(int) gives the kinds that keep no other state. */
public final class ContactStore {
}
