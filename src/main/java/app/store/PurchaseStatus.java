package app.store;

/** What the store reports about the user's purchase. */
public interface PurchaseStatus {
}
