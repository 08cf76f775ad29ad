package app.sms;

import java.io.IOException;

import app.upload.StatusCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer to the request that sends the SMS code (kind 0): 200 means the SMS is on its way,
 * 429 that the code limit is reached, anything else that sending failed; no answer at all means
 * no network. The screen then lets the user retry.
 */
public final class SmsRequestCallback implements Callback {

    public final int kind;
    public final StatusCallback restListener;
    public final VerificationCallback verification;

    public SmsRequestCallback(int kind, StatusCallback restListener, VerificationCallback verification) {
        this.kind = kind;
        this.restListener = restListener;
        this.verification = verification;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        this.restListener.onFailure("NO_INTERNET");
        this.verification.onRetry();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int code = response.code();
        response.close();
        if (code == 200) {
            this.restListener.onComplete();
            return;
        }
        this.restListener.onFailure(code == 429 ? "CODE_LIMIT_REACHED" : "I_GOT_SEND_SMS_ERROR");
        this.verification.onRetry();
    }
}
