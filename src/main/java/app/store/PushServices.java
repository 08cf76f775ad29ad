package app.store;

import android.app.Activity;

import app.dispatch.MultiTaskCallback;

import com.chat.android.MyApplication;

/**
 * The selected store back-end as the screens reach it: get() is its push provider, and observe
 * runs its check before registration, whose answer reaches the callback's saveRegistration.
 */
public final class PushServices {

    public final PushProvider get() {
        return (PushProvider) MyApplication.getInstance().purchaseManager.getProducts();
    }

    public final void observe(Activity activity, MultiTaskCallback callback) {
        MyApplication.getInstance().purchaseManager.launchPurchase(activity, callback);
    }
}
