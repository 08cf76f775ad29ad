package com.brivevio;

import android.content.Context;

import app.alrinix.ActionHandler;

import com.chat.android.R;
import com.chat.android.membership.registration.RegisterActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.play.core.integrity.IntegrityServiceException;

/**
 * The integrity token request failed. Too many requests (-8) turns the preregistration off
 * ("integrity_api_limitation" false, which RegisterActivity checks) until IntegrityWorker turns it
 * on again after the update interval, and tells the user when showError is set; any failure
 * leaves the register screen ready to retry.
 */
public final class IntegrityFailureListener implements OnFailureListener {
    public static final int TOO_MANY_REQUESTS = -8;
    public final IntegrityAPI api;
    public final boolean showError;
    public final ActionHandler response;

    public IntegrityFailureListener(IntegrityAPI api, boolean showError, ActionHandler response) {
        this.api = api;
        this.showError = showError;
        this.response = response;
    }

    @Override
    public final void onFailure(Exception e) {
        if (e instanceof IntegrityServiceException && ((IntegrityServiceException) e).getErrorCode() == TOO_MANY_REQUESTS) {
            api.activity.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("integrity_api_limitation", false).apply();
            api.scheduleWork(api.activity);
            IntegrityAPI.showErrorDialog(api.activity, showError, R.string.you_request_too_many_to_integrity_api);
        }
        if (response.target instanceof RegisterActivity) {
            ((RegisterActivity) response.target).showRetry();
        }
    }
}
