package manager;

import android.content.Context;

import java.io.IOException;

import app.base.ApiConfig;
import app.base.AttachmentApiKey;
import app.chat.model.ContactProfile;
import app.task.DispatchTask;
import app.upload.ApiClient;
import app.upload.StatusCallback;

import com.chat.android.membership.sms.SmsVerification;
import com.chat.android.util.AppUtil;

import io.realm.n0_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The registration requests to the server: sending and resending the SMS code, and checking the
 * typed code. A checked code answers with the new account, as JSON: "memberServerId", the login
 * "email" and "phone" (the session's key and secret) and "pubKeyVersion".
 */
public final class CallManager {

    private CallManager() {
    }

    /** A form naming the phone number and how the code is sent (type). */
    public static ApiClient buildSmsRequest(Context context, String phoneNumber, int type) {
        ApiClient client = new ApiClient();
        client.formBuilder = new FormBody.Builder();
        client.addQueryParam("phoneNumber", phoneNumber);
        client.addQueryParam("type", String.valueOf(type));
        return client;
    }

    /**
     * Posts the form to the address of key. status hears the outcome; with verification set, a
     * successful answer signs the account in on that screen.
     */
    public static void verifySms(ApiClient form, StatusCallback status, AttachmentApiKey key, SmsVerification verification) {
        Request request = form.createFormPostRequest(ApiConfig.getInstance().getUrl(key));
        if (request == null) {
            status.onFailure("I_GOT_SEND_SMS_ERROR");
            return;
        }
        ApiClient.buildClient(null).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                status.onFailure("NO_INTERNET");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                if (code != 200) {
                    status.onFailure(code == 429 ? "CODE_LIMIT_REACHED" : code == 400 || code == 403 ? "INCORRECT_SMS" : "I_GOT_SEND_SMS_ERROR");
                    return;
                }
                if (verification == null) {
                    status.onComplete();
                    return;
                }
                try {
                    JSONObject account = new JSONObject(body);
                    AppUtil.post(() -> signIn(verification, account));
                } catch (Exception e) {
                    status.onFailure("I_GOT_SEND_SMS_ERROR");
                }
            }
        });
    }

    /** Stores the account's login in the own profile, then finishes the sign-up (DispatchTask 2). */
    static void signIn(SmsVerification verification, JSONObject account) {
        n0_2 realm = verification.getRealm();
        realm.beginTransaction();
        ContactProfile profile = (ContactProfile) realm.n0(ContactProfile.class).n();
        if (profile == null) {
            profile = realm.h0(ContactProfile.class);
        }
        profile.setEmail(account.optString("email"));
        // ContactProfile has no phone setter; the column is written on its proxy, as the app's
        // own column writes do.
        ((io.realm.r2_2) profile).phone = account.optString("phone");
        realm.commitTransaction();
        new DispatchTask(verification, account.optInt("pubKeyVersion"), account.optString("memberServerId"), 2).run();
    }
}
