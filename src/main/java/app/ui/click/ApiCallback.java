/*
 * Handles the server's reply to several different requests through one ResultCallback: kind picks
 * the branch in onSuccess and onFailure, and the three untyped fields are cast to different types
 * for each kind. Kind 0 finishes the daily version-info check started by
 * UpdateChecker.fetchVersionInfo, kinds 1 and 2 turn a group response into a queued
 * GroupUpdateTask or fail the GroupTask with a numeric code, kind 3 records an attachment url
 * before uploading, and other kinds hand the result to a MessageSender. Callers must place each
 * object where its kind's branch will cast it.
 */
package app.ui.click;

import android.content.Context;
import android.content.SharedPreferences;

import com.chat.android.MyApplication;
import com.chat.android.messageModel.AttachmentMessageModel;

import app.chat.sync.ChatQueries;
import app.chat.sync.GroupUpdateTask;

import app.base.AppConfig;

import app.chat.conversation.MessageSender;

import app.attachment4.AttachmentUploader;

import app.call7.EncryptedCallHelper;

import app.attachment5.GroupTask;

import app.group2.JoinTarget;

import app.executor.SecondTaskQueue;

import app.call6.MediaHelper;

import app.message.model.UnknownUserMessageModel;
import app.model2.Message2;

import tasks.BackgroundTasks;

import app.message.MessageCallback;

import logging.AppLog;

import b7.ResultCallback;

import java.io.Serializable;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiCallback implements ResultCallback {
    // Selects which request this callback answers; the meaning of the other fields depends on it.
    public final int kind;
    public final Object payload;
    public final Object extra;
    public final Object owner;

    /**
     * Takes payload, extra, owner in that order; the other general constructor takes owner,
     * payload, extra.
     */
    public ApiCallback(Serializable payload, Object extra, Object owner, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result, String data) {
        switch (this.kind) {
            case 0:
                AppLog.info(" getVersionInfo result ", result);
                if (result != null) {
                    try {
                        // For kind 0, payload is the stored set of dates already alerted, extra is
                        // today's date, and owner is the UpdateChecker that shows the dialog.
                        Set alertDates = (Set) this.payload;
                        JSONObject response = new JSONObject(result);
                        String title;
                        if (response.has("title")) {
                            title = (new EncryptedCallHelper(1)).decrypt(response.getString("title"));
                        } else {
                            // A missing title becomes empty, which below suppresses the dialog but
                            // still records today.
                            title = "";
                        }

                        JSONArray changes;
                        if (response.has("changes")) {
                            changes = response.getJSONArray("changes");
                        } else {
                            changes = null;
                        }

                        if (title != null && !title.isEmpty() && changes != null) {
                            UpdateChecker.showChangesDialog((UpdateChecker) this.owner, title, changes);
                        }

                        // Today is recorded whether or not a dialog appeared, so fetchVersionInfo
                        // skips the request for the rest of the day; a null result, or an
                        // exception before this line, records nothing and the next check asks
                        // again.
                        alertDates.add((String) this.extra);
                        Context context = MyApplication.getAppContext();
                        new AppConfig();
                        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("prefs", 0);
                        prefs.edit().putStringSet("callUpdateAlertDate", alertDates).apply();
                    } catch (Exception e) {
                        AppLog.logException(e, "getVersionInfo error");
                    }
                }
                break;
            case 1:
                if (result != null) {
                    try {
                        JSONObject response = new JSONObject(result);
                        // Kind 1: payload serves as both JoinTarget and GroupTask. Missing fields
                        // fail the task with 3, as does a JSONException; a null result returns
                        // without calling fail.
                        if (response.has("groupServerId") && response.has("versionTitle")) {
                            String groupServerId = response.getString("groupServerId");
                            // Queued with extra as the title argument and null as the last one,
                            // where kind 2 passes a decrypted title and then extra.
                            int versionTitle = response.getInt("versionTitle");
                            (new SecondTaskQueue()).enqueue(new GroupUpdateTask(versionTitle, (JoinTarget) this.payload, groupServerId, (String) this.extra, null));
                        } else {
                            ((GroupTask) this.payload).fail(3);
                        }
                    } catch (JSONException e) {
                        ((GroupTask) this.payload).fail(3);
                    }
                }
                break;
            case 2:
                try {
                    // For kind 2, payload is the byte key used to decrypt the title, owner serves
                    // as both JoinTarget and GroupTask, and extra becomes the last GroupUpdateTask
                    // argument.
                    JSONObject response = new JSONObject(result);
                    if (response.has("groupServerId") && response.has("title") && response.has("versionTitle")) {
                        String groupServerId = response.getString("groupServerId");
                        String encryptedTitle = response.getString("title");
                        int versionTitle = response.getInt("versionTitle");
                        String title = BackgroundTasks.decryptText(encryptedTitle, (byte[]) this.payload);
                        // A title that decrypts to null fails with 4, kept apart from the 3 used
                        // for missing fields or bad JSON.
                        if (title != null) {
                            (new SecondTaskQueue()).enqueue(new GroupUpdateTask(versionTitle, (JoinTarget) this.owner, groupServerId, title, (String) this.extra));
                        } else {
                            ((GroupTask) this.owner).fail(4);
                        }
                    } else {
                        ((GroupTask) this.owner).fail(3);
                    }
                } catch (JSONException e) {
                    ((GroupTask) this.owner).fail(3);
                }
                break;
            case 3:
                try {
                    // For kind 3, payload is the attachment message, extra the AttachmentUploader
                    // and owner the MessageCallback passed on to the upload.
                    String url = (new JSONObject(result)).getString("url");
                    ((AttachmentMessageModel) this.payload).fileName = url;
                    // the stored attachment keeps the url, by which the fetched content finds its
                    // message again (ConversationTask kind 10)
                    ChatQueries.queryMessageOnBackground(((AttachmentMessageModel) this.payload).messageServerId,
                            (message, realm) -> realm.j0(r -> ((Message2) message).getAttachment().setAttachmentTempUrl(url)));
                    // Any exception on the way, a missing url included, falls back to startUpload
                    // on the same message, just as onFailure does for kind 3.
                    AttachmentUploader.uploadAttachment((AttachmentUploader) this.extra, (AttachmentMessageModel) this.payload, (MessageCallback) this.owner);
                } catch (Exception e) {
                    ((AttachmentUploader) this.extra).startUpload((AttachmentMessageModel) this.payload);
                }
                break;
            default:
                // For other kinds, payload is the MessageSender and extra the message; a null
                // result is dropped without calling handleResult.
                if (result != null) {
                    ((MessageSender) this.payload).handleResult((UnknownUserMessageModel) this.extra, false, data);
                }
        }

    }

    @Override
    public void onFailure(String errorCode, String errorMessage, String errorDetail, String errorId) {
        switch (this.kind) {
            case 0:
                // Kind 0 failures only log, so today is not recorded and version info is requested
                // again on the next check.
                AppLog.error(" getVersionInfo error ", errorCode);
                break;
            case 1:
                switch (errorCode) {
                    // A 431 both dispatches the error id and fails the task with 7.
                    case "431":
                        MediaHelper.dispatchIdEvent(errorId);
                        ((GroupTask) this.payload).fail(7);
                        break;
                    // A 435 dispatches the error id but leaves the GroupTask without any fail
                    // call.
                    case "435":
                        MediaHelper.dispatchIdEvent(errorId);
                        break;
                    default:
                        ((GroupTask) this.payload).fail(2);
                        break;
                }
                break;
            case 2:
                // A 431 calls fail(7); every other code calls fail(2).
                if (errorCode.equals("431")) {
                    ((GroupTask) this.owner).fail(7);
                } else {
                    ((GroupTask) this.owner).fail(2);
                }
                break;
            // Kind 3 restarts the upload; failures for kinds above 3 do nothing.
            case 3:
                ((AttachmentUploader) this.extra).startUpload((AttachmentMessageModel) this.payload);
        }

    }

    /**
     * Used by UpdateChecker.fetchVersionInfo, whose Set argument cannot match the Serializable
     * first parameter of the other general constructor.
     */
    public ApiCallback(Object owner, Object payload, Serializable extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Fixes kind 1 with the GroupTask as payload; owner is stored but never read by the kind 1
     * branches.
     */
    public ApiCallback(MediaHelper owner, String extra, GroupTask payload) {
        this.kind = 1;
        this.owner = owner;
        this.extra = extra;
        this.payload = payload;
    }
}
