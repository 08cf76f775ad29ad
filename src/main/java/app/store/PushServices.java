package app.store;

import androidx.lifecycle.MutableLiveData;

import com.chat.android.MyApplication;

/**
 * The app's push services. get() is the push provider of the selected store back-end; observers
 * (the registration screen) are told whether this install's registration is saved.
 */
public final class PushServices extends MutableLiveData<Boolean> {

    public final PushProvider get() {
        return (PushProvider) MyApplication.getInstance().purchaseManager.getProducts();
    }
}
