package mobileServices.pushService;

import app.store.PushProvider;

import com.google.firebase.messaging.FirebaseMessaging;

import logging.AppLog;

/**
 * The push service of the Google Play services back-end: it owns this install's Firebase
 * messaging token. Logging out drops the token, so that no push reaches a signed-out account.
 */
public final class FcmListenerService implements PushProvider {

    /** Deletes this install's push token; who names the caller, for the log. */
    public final void logOut(String who) {
        try {
            FirebaseMessaging.getInstance().deleteToken();
        } catch (Exception e) {
            // Firebase is not set up in this process (no default app): there is no token to drop.
            AppLog.report(e);
        }
    }
}
