/*
 * Operations a store billing backend offers: connect, read products, launch a purchase, read
 * status, disconnect.
 */
package app.store;

import android.app.Activity;

import app.dispatch.MultiTaskCallback;

public interface PurchaseManager {
    void startConnection();
    StoreProducts getProducts();
    void launchPurchase(Activity activity, MultiTaskCallback listener);
    PurchaseStatus getStatus();
    void endConnection();
}
