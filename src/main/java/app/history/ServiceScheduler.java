package app.history;

import com.chat.android.MyApplication;

import app.base.ApiConfig;
import app.base.AttachmentApiKey;
import app.ddp.RequestState;
import app.media2.SaveImageTask;
import app.mediapreview.MediaPreviewHandler;
import app.upload.ApiClient;

/** Fetches again what the server has of a member whose status changed. */
public final class ServiceScheduler {

    /**
     * The member's profile photo is requested (when the app may load images), and SaveImageTask
     * keeps it under the server's change stamp; the stored one stays when the stamp is the same.
     * request carries the event that told of the change.
     */
    public final void refreshMember(String memberServerId, RequestState request) {
        SaveImageTask saveImageTask = new SaveImageTask();
        saveImageTask.conversationId = memberServerId;
        if (MyApplication.getInstance().themeManager.isEnabled()) {
            String url = ApiConfig.getInstance().getUrl(AttachmentApiKey.GET_MEMBERS_PROFILE_IMAGE_URL)
                    + "?token=" + MyApplication.getInstance().sessionSecret + "&memberServerId=" + memberServerId;
            ApiClient.buildClient(null).newCall(ApiClient.createGetRequest(url)).enqueue(new MediaPreviewHandler(saveImageTask, 0));
        }
        saveImageTask.execute(new Void[0]);
    }
}
