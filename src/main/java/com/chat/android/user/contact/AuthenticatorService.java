/*
 * Bound Android service that builds one ChatAccountAuthenticator in onCreate and returns that
 * authenticator's binder from onBind, which the Service lifecycle calls after onCreate.
 */
package com.chat.android.user.contact;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.contacts.ChatAccountAuthenticator;

public class AuthenticatorService extends Service {

    public ChatAccountAuthenticator authenticator;

    @Override
    public final IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    @Override
    public final void onCreate() {
        authenticator = new ChatAccountAuthenticator(this);
    }
}
