/*
 * Applies one verification-screen state change per run, chosen by myType. Case 0 loads the key
 * holder and sends the message; cases 1 to 4 show the matching error or offline state; any other
 * value shows the success state.
 */
package app.sms;

import android.view.View;
import com.chat.android.R;
import com.chat.android.membership.sms.SmsVerification;
import com.chat.android.membership.sms.view.VerificationView;

import app.chat.media2.MultiTypeHolder;

public final class SmsStateUpdater implements Runnable {
    public final int myType;
    public final SmsVerification verificationTask;

    public SmsStateUpdater(SmsVerification verificationTask, int type) {
        myType = type;
        this.verificationTask = verificationTask;
    }

    @Override
    public final void run() {
        switch (myType) {
            case 0:
                // holder must be set before sendMessage, since SmsResultHandler later passes it to
                // verifyUser.
                verificationTask.holder = (MultiTypeHolder) verificationTask.syncStep.first;
                verificationTask.sendMessage();
                break;
            case 1:
                int constant1 = SmsVerification.DEFAULT_VALUE;
                verificationTask.showError(R.string.incorrectSms);
                break;
            case 2:
                int constant2 = SmsVerification.DEFAULT_VALUE;
                // true is the flag that the offline prompt from SmsClickHandler's case 2 passes as
                // false.
                verificationTask.showNoInternet(true);
                break;
            case 3:
                int constant3 = SmsVerification.DEFAULT_VALUE;
                verificationTask.showError(R.string.unexpectedError);
                break;
            case 4:
                int constant4 = SmsVerification.DEFAULT_VALUE;
                verificationTask.showError(R.string.unexpectedError);
                break;
            default:
                // Clears verifying, shows only the success view and disables the code field so the
                // code cannot be edited again.
                verificationTask.verifying = false;
                VerificationView verificationView = verificationTask.verificationView;
                verificationView.progressBar.setVisibility(View.GONE);
                verificationView.failureView.setVisibility(View.GONE);
                verificationView.successView.setVisibility(View.VISIBLE);
                verificationView.alertView.setVisibility(View.GONE);
                verificationView.forwardView.setVisibility(View.GONE);
                verificationTask.codeField.setEnabled(false);
        }
    }
}
