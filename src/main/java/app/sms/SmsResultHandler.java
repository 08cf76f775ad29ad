/*
 * Receives a result from a Realm callback and uses it as the client RSA public key string for
 * verifyUser. The phone number, country code, code and key holder come from the SmsVerification
 * screen, and the screen also serves as both listeners.
 */
package app.sms;

import com.chat.android.membership.sms.SmsVerification;

import app.realm.callback.RealmCallback;

import io.realm.n0_2;

public final class SmsResultHandler implements RealmCallback {
    public final int myType;
    public final SmsVerification smsVerification;

    public SmsResultHandler(SmsVerification verification, int myType) {
        this.myType = myType;
        this.smsVerification = verification;
    }

    @Override
    public final void apply2(Object result, n0_2 realmValue) {
        // Both branches make the same call, so myType has no effect on the outcome.
        switch (myType) {
            case 0:
                // The result must be a String or the cast throws; verifyUser rejects a null one.
                SmsRequests.verifyUser(smsVerification, (String) result, smsVerification.phoneNumber, smsVerification.countryCode, smsVerification.verificationCode, smsVerification.holder, smsVerification, smsVerification);
                break;
            default:
                SmsRequests.verifyUser(smsVerification, (String) result, smsVerification.phoneNumber, smsVerification.countryCode, smsVerification.verificationCode, smsVerification.holder, smsVerification, smsVerification);
        }
    }
}
