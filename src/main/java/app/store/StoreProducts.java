package app.store;

/** The products the store offers. */
public interface StoreProducts {
}
