/*
 * Implements PurchaseManager on top of Google Play services. launchPurchase asks
 * GoogleApiAvailability whether the services are usable and turns the result into one of four
 * states. It either shows a dialog for the failure states or, on success, pre-fills a
 * RegisterActivity's country code and phone number. Every outcome ends in one saveRegistration
 * call, which is true only for the usable state. getStatus and getProducts hand back instances
 * created with the checker, startConnection only obtains the Crashlytics instance, and
 * endConnection does nothing.
 */
package app.playservices;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.EditText;

import app.base.BaseActivity;
import app.chat.util.ChatActivityUtils;
import app.click.DialogBuilder;
import app.click.DialogParams;
import app.click.SnackbarBuilder;
import app.dispatch.MultiTaskCallback;
import logging.AppLog;
import app.services.GoogleServiceStatus;
import app.store.PurchaseManager;
import app.store.PushProvider;
import app.store.StatusProvider;
import app.ui.click.ButtonListener;
import ui.registration.RegisterClickListener;
import ui.registration.RegisterTextWatcher;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.membership.registration.RegisterActivity;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

import mobileServices.pushService.FcmListenerService;

public final class PlayServicesChecker implements PurchaseManager {
    /**
     * Overwritten on each launchPurchase call; the dialogs and the registration setup read it.
     */
    public Activity activity;

    public final GoogleServiceStatus dialogHandler = new GoogleServiceStatus();
    public final FcmListenerService pushService = new FcmListenerService();

    @Override // app.store.PurchaseManager
    public final StatusProvider getStatus() {
        return dialogHandler;
    }

    @Override // app.store.PurchaseManager
    public final void endConnection() {
    }

    @Override // app.store.PurchaseManager
    public final PushProvider getProducts() {
        return pushService;
    }

    @Override // app.store.PurchaseManager
    public final void startConnection() {
        try {
            // The instance is not kept, and an exception here goes to AppLog.report instead of to
            // the caller.
            FirebaseCrashlytics.getInstance();
        } catch (Exception e) {
            AppLog.report(e);
        }
    }

    @Override // app.store.PurchaseManager
    public final void launchPurchase(Activity activity, MultiTaskCallback multiTaskCallback) {
        this.activity = activity;

        int googlePlayStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        // 1: available, 2: missing services dialog, 3: resolvable error dialog, 4: updating or unavailable
        int stateCode;

        // Result 0 (success) becomes state 1 and result 1 (service missing) becomes state 2. Codes
        // 3, 9, 16 and 19 also show the missing-services dialog. Any other code, such as 18 while
        // the services update, lands in state 4.
        switch (googlePlayStatus) {
            case 0:
                stateCode = 1;
                break;
            case 1:
                stateCode = 2;
                break;
            case 2:
                // Result 2 (update required) gets the resolvable dialog only if the services
                // package is enabled; a disabled package falls back to the missing-services
                // dialog.
                try {
                    if (this.activity
                            .getPackageManager()
                            .getApplicationInfo("com.google.android.gms", 0).enabled) {
                        stateCode = 3;
                    } else {
                        stateCode = 2;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package cannot be found, the warning is logged and the resolvable
                    // dialog is still chosen.
                    AppLog.warn(e);
                    stateCode = 3;
                }
                break;
            case 3:
            case 9:
            case 16:
            case 19:
                stateCode = 2;
                break;
            default:
                stateCode = 4;
                break;
        }
        boolean registrationAllowed = false;

        if (stateCode != 1) {
            if (stateCode == 2) {
                DialogBuilder builder = new DialogBuilder(this.activity);
                DialogParams dialogParams = builder.params;
                dialogParams.title = dialogParams.context.getText(R.string.missing_google_play_services);
                dialogParams.message = dialogParams.context.getText(R.string.this_device_is_missing_google_play_services);
                builder.setPositiveButton(R.string.i_understand, new ButtonListener(8));
                builder.setNegativeButton(android.R.string.cancel,  new ButtonListener(9));
                builder.show();
            } else if (stateCode == 3) {
                // Passes 2 as the error code, which matches because state 3 only comes from result
                // 2. The request code is 0 and there is no cancel listener.
                GoogleApiAvailability.getInstance().getErrorDialog(this.activity, 2, 0, null).show();
            } else {
                BaseActivity currentActivity = MyApplication.getInstance().currentActivity;
                Context context = this.activity;
                DialogBuilder builder2 = SnackbarBuilder.createDialog(0, context, context.getString(R.string.play_services_error),  this.activity.getString(R.string.google_play_services_is_updating_or_unavailable));
                builder2.setPositiveButton(android.R.string.ok, null);
                DialogParams dialogParams2 = builder2.params;
                // The dialog is not cancelable, so it closes only through its OK button.
                dialogParams2.cancelable = false;
                builder2.show();
            }
        } else {
            Activity activity3 = this.activity;
            // Only a RegisterActivity gets the field setup; any other activity just receives true.
            if (activity3 instanceof RegisterActivity) {
                RegisterActivity activity2 = (RegisterActivity) activity3;
                String country = ChatActivityUtils.getCurrentLocale().getCountry();
                if (activity2.regionCode.isEmpty()) {
                    activity2.regionCode = ChatActivityUtils.getCurrentLocale().getCountry();
                }
                // A country code of 0 counts as unset and is derived from the locale's region. For
                // example, a locale country of de becomes DE, then 49, which is shown as +49.
                if (activity2.countryCode == 0) {
                    activity2.countryCode = activity2.phoneNumberUtil.getCountryCodeForRegion(country.toUpperCase());
                }

                // Locale.ENGLISH keeps the digits ASCII whatever the device language.
                activity2.countryCodeView.setText(String.format(Locale.ENGLISH, "+%d", Integer.valueOf(activity2.countryCode)));

                // An empty phone field is pre-filled with the last user id, while text already
                // typed is kept.
                if (activity2.phoneInput.getText().toString().isEmpty()) {
                    activity2.phoneInput.setText(MyApplication.getInstance().lastUserId);
                }
                EditText editText = activity2.phoneInput;
                editText.setSelection(editText.getText().length());
                // The watchers and the click listener are attached after the pre-fills, so those
                // setText calls do not reach the new watchers.
                activity2.phoneInput.addTextChangedListener(new RegisterTextWatcher(activity2, null));
                activity2.countryCodeView.addTextChangedListener(new RegisterTextWatcher(activity2));
                activity2.countryCodeView.setOnClickListener(new RegisterClickListener(activity2, 4));
            }
            registrationAllowed = true;
        }
        multiTaskCallback.saveRegistration(registrationAllowed);
    }
}
