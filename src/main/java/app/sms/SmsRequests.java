/*
 * Builds and sends the SMS verification requests. sendVerificationSms sets the "igotUserLogin"
 * preference, then form-posts the token to the verify URL through OkHttp, with results going to
 * SmsRequestCallback. verifyUser attaches the code and key material only when all of it is
 * present, and hands the request to CallManager.verifySms.
 */
package app.sms;

import android.content.Context;
import android.content.SharedPreferences;

import com.chat.android.MyApplication;
import com.chat.android.membership.sms.SmsVerification;

import app.base.ApiConfig;
import app.base.AttachmentApiKey;
import app.base.AppConfig;
import app.base.ByteCodec;

import okhttp3.OkHttpClient;

import app.upload.ApiClient;
import app.upload.StatusCallback;


import java.math.BigInteger;

import app.chat.media2.ContactSyncStep;
import app.chat.media2.MultiHolder;
import app.chat.media2.MultiTypeHolder;

import tasks.BackgroundTasks;

import checks.Preconditions;

import logging.AppLog;

import app.call6.CallManager;

public abstract class SmsRequests {
    /**
     * Assigned in the static block, so it is not a compile-time constant and readers such as
     * SmsClickHandler load it at run time.
     */
    public static final int INITIAL;

    static {
        INITIAL = 0;
    }

    public static final void sendVerificationSms(Context context, String token, String phoneNumber, int type, StatusCallback restListener, VerificationCallback smsMainProcessListener) {

        // All null checks run before any side effect, so bad input leaves the preferences
        // untouched.
        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(token, "token");
        Preconditions.checkNotNullParameter(phoneNumber, "phoneNumber");
        Preconditions.checkNotNullParameter(restListener, "restListener");
        Preconditions.checkNotNullParameter(smsMainProcessListener, "smsMainProcessListener");

        Context appContext = MyApplication.getAppContext();
        new AppConfig();

        // Mode 0 is MODE_PRIVATE, and apply writes asynchronously.
        SharedPreferences sharedPreferences = appContext.getApplicationContext().getSharedPreferences("prefs", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The flag is set before the request is built, so it stays 1 even when sending fails.
        editor.putInt("igotUserLogin", 1);
        editor.apply();

        ApiClient apiService = CallManager.buildSmsRequest(context, phoneNumber, type);

        apiService.addQueryParam("token", token);
        String address = ApiConfig.getInstance().getUrl(AttachmentApiKey.IGOT_VERIFY_USER_URL);
        // Can return null; that case is reported below instead of being enqueued.
        okhttp3.Request requestData = apiService.createFormPostRequest(address);

        OkHttpClient call = ApiClient.buildClient(null);

        if (requestData == null) {
            // The failure is reported synchronously with the fixed key "I_GOT_SEND_SMS_ERROR", and
            // background tasks are stopped.
            restListener.onFailure("I_GOT_SEND_SMS_ERROR");
            BackgroundTasks.stop();

        } else {
            // Runs asynchronously; mode 0 tells SmsRequestCallback which flow to report to both
            // listeners.
            call.newCall(requestData).enqueue(new SmsRequestCallback(0, restListener, smsMainProcessListener));
        }
    }

    /**
     * instanceHolder only builds the base request; smsProcessListener and verificationGson go to
     * verifySms as listener and last argument.
     */
    public static final void verifyUser(SmsVerification instanceHolder, String clientRsaPublicKey, String phoneNumber, int type,
                                        String smsCode, MultiTypeHolder initialKeyJM,
                                        SmsVerification smsProcessListener, SmsVerification verificationGson) {

        Preconditions.checkNotNullParameter(phoneNumber, "phoneNumber");
        Preconditions.checkNotNullParameter(initialKeyJM, "initialKeyJM");

        AppLog.trace();

        // The client key must be non-null even when it ends up not being added below.
        Preconditions.checkNotNull(clientRsaPublicKey);

        // The holder's three parts are the DH step, whose second is the DH public key, the RSA
        // holder, whose primary is the public key, and the signature.
        ContactSyncStep dhPublicKey = (ContactSyncStep) initialKeyJM.first;
        MultiHolder rsaPublicKey = (MultiHolder) initialKeyJM.second;
        BigInteger signature = (BigInteger) initialKeyJM.third;

        ApiClient builder = CallManager.buildSmsRequest(instanceHolder, phoneNumber, type);

        // Code, DH key, RSA key and signature must all be present, or none of them is added and
        // only buildSmsRequest's parameters are sent.
        if (smsCode != null && (BigInteger) dhPublicKey.second != null && (BigInteger) rsaPublicKey.primary != null && signature != null) {
            builder.addQueryParam("code", smsCode);
            // Each BigInteger is sent as its decimal string's bytes. For example, 255 gives the
            // bytes of "255", which ByteCodec then encodes.
            String str = ByteCodec.encode(((BigInteger) dhPublicKey.second).toString().getBytes());
            builder.addQueryParam("dhPubKey", str);
            String str3 = ByteCodec.encode(((BigInteger) rsaPublicKey.primary).toString().getBytes());
            builder.addQueryParam("rsaPubKey", str3);
            String str2 = ByteCodec.encode(signature.toString().getBytes());
            builder.addQueryParam("signature", str2);
            builder.addQueryParam("clientRSAPubKey", clientRsaPublicKey);
        }
        CallManager.verifySms(builder, smsProcessListener, AttachmentApiKey.VERIFY_USER_URL, verificationGson);
    }
}
