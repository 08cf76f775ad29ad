/*
 * Runs one of two server calls, chosen by taskType, using the stored payload. Type 0 calls the DDP
 * method "removeLostMessage" on the shared ClientHolder client, with the payload as its only
 * parameter. Any other type posts the payload as an RSA public key, with the application's session
 * secret, as a form request to the upload endpoint. The response is handled asynchronously by a
 * MediaPreviewHandler.
 */
package app.chat.delivery;

import com.chat.android.MyApplication;

import app.base.AttachmentApiKey;
import app.base.ApiConfig;

import okhttp3.OkHttpClient;
import okhttp3.FormBody;

import okhttp3.Request;

import tasks.BackgroundTasks;

import app.mediapreview.MediaPreviewHandler;
import app.upload.ApiClient;
import app.ddp.ClientHolder;
import app.ddp.DdpClient;

public final class ServerSyncTask implements Runnable {
    public final String payload;
    public final int taskType;

    public ServerSyncTask(String payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        String clientPubKey = this.payload;
        switch (this.taskType) {
            case 0:
                String[] supportedVersions = DdpClient.SUPPORTED_VERSIONS;
                Object[] params = new Object[]{clientPubKey};
                ClientHolder.client.call("removeLostMessage", params, null);
                return;
            default:
                String sessionToken = MyApplication.getInstance().sessionSecret;
                ApiClient apiClient = new ApiClient();
                apiClient.formBuilder = new FormBody.Builder();
                // the key and token are only sent when both are known
                if (clientPubKey != null && sessionToken != null) {
                    apiClient.addQueryParam("clientRSAPubKey", clientPubKey);
                    apiClient.addQueryParam("token", sessionToken);
                }
                // When either value is null, the form is posted with neither parameter.
                Request request = apiClient.createFormPostRequest(ApiConfig.getInstance().getUrl(AttachmentApiKey.UPLOAD_RSA_PUBLIC_KEY));
                OkHttpClient httpClient = ApiClient.buildClient(null);

                // If createFormPostRequest returns null, nothing is sent and
                // BackgroundTasks.onRequestMissing is called instead.
                if (request == null) {
                    BackgroundTasks.onRequestMissing();
                } else {
                    // enqueue returns at once, and the response goes to a MediaPreviewHandler
                    // built from this task and kind 3.
                    httpClient.newCall(request).enqueue(new MediaPreviewHandler(ServerSyncTask.this, 3));
                }
        }
    }


}
