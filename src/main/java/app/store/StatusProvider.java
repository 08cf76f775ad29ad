package app.store;

/** A purchase status that a store backend provides. */
public interface StatusProvider extends PurchaseStatus {
}
