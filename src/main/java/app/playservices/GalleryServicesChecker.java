/*
 * A PurchaseManager with nothing behind it. Status and products are null, and starting or ending a
 * connection does nothing. launchPurchase only shows a missing-services dialog with an acknowledge
 * button and a cancel button, then reports failure.
 */
package app.playservices;

import android.app.Activity;

import app.click.DialogBuilder;
import app.click.DialogParams;
import app.dispatch.MultiTaskCallback;
import app.store.PurchaseManager;
import app.store.PushProvider;
import app.store.StatusProvider;
import app.ui.click.ButtonListener;

import com.chat.android.R;

public final class GalleryServicesChecker implements PurchaseManager {
    @Override // app.store.PurchaseManager
    public final StatusProvider getStatus() {
        return null;
    }

    @Override // app.store.PurchaseManager
    public final void startConnection() {
    }

    @Override // app.store.PurchaseManager
    public final PushProvider getProducts() {
        return null;
    }

    @Override // app.store.PurchaseManager
    public final void launchPurchase(Activity activity, MultiTaskCallback multiTaskCallback) {
        // The dialog's title and message are read through the builder's own context.
        DialogBuilder builder = new DialogBuilder(activity);
        DialogParams dialogParams = builder.params;
        dialogParams.title = dialogParams.context.getText(R.string.missing_google_play_services);
        dialogParams.message = dialogParams.context.getText(R.string.you_can_download_app_from_app_gallery);
        builder.setPositiveButton(R.string.i_understand,  new ButtonListener(10));
        builder.setNegativeButton(android.R.string.cancel, new ButtonListener(11));
        builder.show();
        // saveRegistration gets false right after show() returns, without waiting for either
        // button, so this path never reports success.
        multiTaskCallback.saveRegistration(false);
    }

    @Override // app.store.PurchaseManager
    public final void endConnection() {
    }
}
