package app.store;

/** The products that a store backend provides. */
public interface PushProvider extends StoreProducts {
}
