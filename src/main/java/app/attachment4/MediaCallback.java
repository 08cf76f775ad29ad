/*
 * Serves as one OkHttp Callback for three flows picked by kind. Kind 0 receives downloaded
 * attachment bytes and queues them for processing, retrying through AttachmentUploader.startUpload
 * on failure. Kind 1 handles an SMS-verification request and delivers a returned token. Any other
 * kind hands the response stream to a waiting BaseCancelable, or cancels it. OkHttp calls exactly
 * one of onFailure or onResponse per call.
 */
package app.attachment4;

import android.util.Base64;

import com.chat.android.membership.sms.SmsVerification;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.util.AppUtil;

import app.chat.sync.ChatQueries;

import app.click.DispatchRunnable;

import app.base.AttachmentApiKey;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;

import logging.AppLog;

import org.json.JSONObject;

import tasks.BackgroundTasks;

import app.sms.VerificationCallback;
import app.sms.SmsRequests;

import app.call6.CallManager;

import app.upload.StatusCallback;

import app.fetch.BaseCancelable;
import app.fetch.SkippingInputStream;
import app.fetch.TimeRange;


import app.message.MessageCallback;

import app.attachment5.ConversationTask;

import app.executor.FourthTaskQueue;

/**
 * kind picks what handler, payload and extra must be. 0 needs an AttachmentUploader, an
 * AttachmentMessageModel and a MessageCallback. 1 needs a StatusCallback, an AttachmentApiKey and
 * a VerificationCallback that may be null. Any other value needs a BaseCancelable and a TimeRange. A
 * mismatch shows up as a ClassCastException inside a callback.
 */
public final class MediaCallback implements Callback {
    public final int kind;
    public final Object handler;
    public final Object payload;
    public final Object extra;

    /**
     * payload is typed Serializable, so the model, API key or time range passed in must implement
     * it.
     */
    public MediaCallback(Serializable payload, Object handler, Object extra, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        int kind = this.kind;
        Object handler = this.handler;
        switch (kind) {
            case 0:
                // Logs the network failure, then hands the same model back to startUpload; no
                // retry limit is counted here.
                AppLog.logError(exception);
                ((AttachmentUploader) handler).startUpload((AttachmentMessageModel) this.payload);
                return;
            case 1:
                int mode = SmsRequests.INITIAL;
                String message = exception.toString();
                StatusCallback statusCallback = (StatusCallback) handler;
                // onFailure is only reported when handleSmsResponse returns true for the exception
                // text; BackgroundTasks.stop runs either way.
                if (CallManager.handleSmsResponse(message, statusCallback)) {
                    statusCallback.onFailure(exception.toString());
                }
                BackgroundTasks.stop();
                return;
            // For stream requests, a failure cancels the BaseCancelable instead of setting its
            // stream.
            default:
                ((BaseCancelable) handler).cancel();
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int kind = this.kind;
        String text = null;
        switch (kind) {
            case 0: {
                boolean isSuccessful = response.isSuccessful();
                Object model = this.payload;
                Object uploader = this.handler;
                if (!isSuccessful) {
                    AppLog.logWarning(response.toString());
                    ((AttachmentUploader) uploader).startUpload((AttachmentMessageModel) model);
                } else {
                    try {
                        AppLog.logInfo("response" , response.toString());
                        String url = response.request().url().toString();

                        // The last path segment becomes the lookup key: ".../files/abc" gives
                        // "abc". A URL without a slash is kept whole, because lastIndexOf returns
                        // -1.
                        String tempUrl = url.substring(url.lastIndexOf("/") + 1);
                        AppLog.logInfo(" url: " + url + " tempUrl : " + tempUrl);
                        ResponseBody responseBody = response.body();
                        if (responseBody == null) {
                            AppLog.logWarning("errorrr "  , "" + response);
                            ((AttachmentUploader) uploader).startUpload((AttachmentMessageModel) model);
                            return;
                        } else {
                            final byte[] bytes = responseBody.bytes();
                            final Object[] logArgs = new Object[1];
                            // Flag 2 is Base64.NO_WRAP, so the encoding has no line breaks; it is
                            // used only for the log preview.
                            final byte[] encoded = Base64.encode(bytes, 2);
                            StringBuilder sb = new StringBuilder("encryptedBase64Data: ");
                            // With more than 20 encoded bytes, the preview shows the first 10 and
                            // the 10 before the last one (indexes length-11 to length-2). Shorter
                            // output leaves text null, and the log then reads "null".
                            if (encoded != null && encoded.length > 20) {
                                text = Arrays.toString(Arrays.copyOf(encoded, 10)) + "....." + Arrays.toString(Arrays.copyOfRange(encoded, encoded.length - 11, encoded.length - 1));
                            }
                            sb.append(text);
                            logArgs[0] = sb.toString();
                            AppLog.logDebug(logArgs);
                            ChatQueries chatQueries = new ChatQueries(14);
                            // The raw bytes, not the Base64 form, go to the next step, together
                            // with the model, the MessageCallback from extra and the uploader.
                            androidx.fragment.app.DownloadedAttachmentCallback uploadStep = new androidx.fragment.app.DownloadedAttachmentCallback((AttachmentMessageModel) model, bytes, (MessageCallback) this.extra, (AttachmentUploader) uploader, 1);
                            new FourthTaskQueue().enqueue(new ConversationTask(chatQueries, tempUrl, uploadStep, 10));
                        }
                    } catch (Exception e) {
                        // Any exception while reading or queueing, including a wrong type in
                        // extra, falls back to a retry via startUpload.
                        AppLog.logError(e);
                        ((AttachmentUploader) uploader).startUpload((AttachmentMessageModel) model);
                    }
                }
                // Reached after a failed status, a queued task or a caught exception, so the
                // response is closed on those paths.
                response.close();
                return;
            }
            case 1: {
                Object statusHandler = this.handler;
                final int code = response.code();
                try {
                    int mode = SmsRequests.INITIAL;
                    // A false result from handleSmsResponse for the status code ends the flow
                    // without reporting anything.
                    if (!CallManager.handleSmsResponse("" + code, (StatusCallback) statusHandler)) {
                        response.close();
                        return;
                    } else if ("RESENT_SMS_URL".equals(((AttachmentApiKey) this.payload).name())) {
                        // For the RESENT_SMS_URL key, the flow ends after the status check without
                        // reading the body.
                        response.close();
                        return;
                    } else {
                        final ResponseBody body = response.body();
                        if (body != null) {
                            // ResponseBody.string reads the whole body and closes it.
                            text = body.string();
                        }
                        // Success needs a body, non-empty text and status 200; anything else is
                        // reported with the code, for example "code : 404".
                        if (body == null || text.length() == 0 || code != 200) {
                            ((StatusCallback) statusHandler).onFailure("code : " + code);
                            return;
                        }
                        final JSONObject jsonObject = new JSONObject(text);
                        // A JSON reply without a token is accepted silently.
                        if (jsonObject.has("token")) {
                            final String token = jsonObject.getString("token");
                            final VerificationCallback smsCallback = (VerificationCallback) this.extra;
                            if (smsCallback != null) {
                                // The token is delivered through AppUtil.post, and only when
                                // a VerificationCallback was supplied.
                                AppUtil.post(new DispatchRunnable(21, (SmsVerification) smsCallback, token));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON, or an extra that is not an SmsVerification, lands here and
                    // is reported as a failure with the status code.
                    AppLog.logError(e);
                    ((StatusCallback) statusHandler).onFailure("code : " + code);
                }
                response.close();
                return;
            }
            default:
                // A failed status cancels the waiter and closes the body.
                if (!response.isSuccessful()) {
                    ((BaseCancelable) this.handler).cancel();
                    ResponseBody failedBody = response.body();
                    if (failedBody != null) {
                        failedBody.close();
                        return;
                    }
                    return;
                } else if (response.body() == null) {
                    ((BaseCancelable) this.handler).cancel();
                    ResponseBody missingBody = response.body();
                    if (missingBody != null) {
                        missingBody.close();
                        return;
                    }
                    return;
                } else {
                    // The body's stream is wrapped to honour its content length and to skip
                    // payload.lengthBytes bytes first. The response is not closed here, so the
                    // stream stays readable.
                    final SkippingInputStream skippingInputStream = new SkippingInputStream(com.bumptech.glide.util.ContentLengthInputStream.obtain(response.body().byteStream(), response.body().contentLength()), ((TimeRange) this.payload).lengthBytes);
                    BaseCancelable baseCancelable = (BaseCancelable) this.handler;
                    // The stream is set and notifyAll is called under the BaseCancelable's
                    // monitor, so a thread waiting on it wakes with the stream in place.
                    synchronized (baseCancelable) {
                        baseCancelable.stream = skippingInputStream;
                        baseCancelable.notifyAll();
                    }
                    return;
                }
        }
    }
}
