/*
 * Handles every click on the SMS verification screen, with myType choosing the action. Case 0
 * submits the typed code, or shows a connection snackbar when offline. Case 1 resends the SMS: it
 * clears the field, recolours the resend view, starts the countdown once and posts a resend
 * request. Case 2 submits the stored verificationCode, or calls showNoInternet(false). Any other
 * value clears the code and hides the verification view.
 */
package app.sms;

import androidx.core.content.ContextCompat;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.chat.android.R;
import com.chat.android.membership.sms.SmsVerification;

import app.click.SnackbarBuilder;

import app.base.AttachmentApiKey;

import app.chat.conversation.DelayedAction;


import ui.net.ViewUtils;

import app.upload.ApiClient;

import app.call6.CallManager;

import checks.Preconditions;

public final class SmsClickHandler implements View.OnClickListener {

    public final int myType;
    public final SmsVerification smsVerification;

    public SmsClickHandler(SmsVerification smsVerification, int pseudoType) {
        myType = pseudoType;
        this.smsVerification = smsVerification;
    }

    @Override
    public final void onClick(View view) {
        switch (myType) {
            case 0:
                int constart1 = SmsVerification.DEFAULT_VALUE;
                // Connectivity is checked before submitting, so no request goes out while offline.
                if (smsVerification.isConnected()) {
                    smsVerification.submitCode(smsVerification.codeField.getText().toString());
                } else {

                    SmsVerification context2 = this.smsVerification;
                    SnackbarBuilder builder = new SnackbarBuilder(context2, 22);
                    String sonsNoErr = context2.getString(R.string.pleaseInternetConnection);
                    builder.show(sonsNoErr);
                }
                break;
            case 1:
                // The resend view is hidden first, and its colour is reset while it stays hidden.
                this.smsVerification.resendAgainView.setVisibility(View.GONE);
                this.smsVerification.codeField.setText("");
                TextView textView = smsVerification.resendAgainView;
                int visibility = ViewUtils.VISIBLE;
                Object colorState = ContextCompat.class;
                int primaryColorId = ContextCompat.getColor(this.smsVerification, R.color.chatin_colorPrimary);
                textView.setTextColor(primaryColorId);
                Handler handler = new Handler();
                // The DelayedAction runs after 1000 ms on a Handler bound to the current thread's
                // Looper. The timerStarted flag makes a second click skip posting another one.
                DelayedAction resendTimer = new DelayedAction(18, this.smsVerification, handler);
                if (!this.smsVerification.timerStarted) {
                    handler.postDelayed(resendTimer, 1000L);
                    this.smsVerification.timerStarted = true;
                }

                String msisdn = smsVerification.phoneNumber;
                int verificationType = smsVerification.countryCode;
                int initial = SmsRequests.INITIAL;
                // Throws before any request is built if the stored phone number is null.
                Preconditions.checkNotNullParameter(msisdn, "phoneNumber");
                ApiClient apiService = CallManager.buildSmsRequest(smsVerification, msisdn, verificationType);
                apiService.addQueryParam("code", "");
                // A null last argument, unlike the verifySms call in verifyUser, which passes the
                // screen as its last argument.
                CallManager.verifySms(apiService, smsVerification, AttachmentApiKey.RESENT_SMS_URL, null);
                // The resend countdown starts again.
                this.smsVerification.resendDelayMs = 60_000L;
                break;

            case 2:
                int constart4 = SmsVerification.DEFAULT_VALUE;
                if (smsVerification.isConnected()) {
                    // Submits the code held on the screen rather than reading the text field as
                    // case 0 does.
                    smsVerification.submitCode(smsVerification.verificationCode);
                } else {
                    smsVerification.showNoInternet(false);
                }
                break;
            default:
                // Clears the field and the stored code together, so a later case 2 click does not
                // submit the old value.
                this.smsVerification.codeField.setText("");
                this.smsVerification.verificationCode = "";
                this.smsVerification.verificationView.hideAll();
        }
    }
}
