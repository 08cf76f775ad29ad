package app.chat.conversation;

import android.os.Handler;

import com.chat.android.MyApplication;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.AudioMessageModel;
import com.chat.android.messageModel.ContactMessageModel;
import com.chat.android.messageModel.FileMessageModel;
import com.chat.android.messageModel.ImageMessageModel;
import com.chat.android.messageModel.LocationMessageModel;
import com.chat.android.messageModel.VideoMessageModel;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

import app.attachment3.MessageHandler;
import app.base.ApiConfig;
import app.base.AttachmentApiKey;
import app.base.ByteCodec;
import app.chat.sync.AttachmentDataManager;
import app.chat.sync.TypedHandler;
import app.ddp.ClientHolder;
import app.media3.MediaUtils;
import app.message.model.MessageModel;
import app.upload.ApiClient;
import attachment.AttachmentType;
import b7.ResultCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Response;
import org.json.JSONObject;

/**
 * The hub's sender of an own attachment message, its content encrypted with the message key
 * (MessageUpdateTask mode 1): the content (a file's, a voice note's or a video's bytes, an image's
 * full picture) is uploaded as the multipart "file" part to the server's attachment url, and the
 * message goes out as "iem" like a text, with the url and the fields that MessageTypeParser reads
 * ("attachment" {type, url}, "file"). A contact or a location has no content to upload. A failed
 * upload or send leaves the attachment failed (state 8), its row offering the upload again.
 */
public final class AttachmentSender implements MessageHandler {

    @Override
    public final void prepare(MessageModel messageModel) {
    }

    @Override
    public final void process(MessageModel messageModel, MessageSender sender) {
        AttachmentMessageModel model = (AttachmentMessageModel) messageModel;
        AttachmentType type = model.getMessageType();
        byte[] content = type == AttachmentType.CONTACT || type == AttachmentType.LOCATION ? null : model.thumbnailBytes;
        if (content == null) {
            send(model, null, sender);
            return;
        }
        ApiClient apiClient = new ApiClient();
        apiClient.multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        apiClient.addFilePart(content);
        apiClient.addFormField("token", MyApplication.getInstance().sessionSecret);
        ApiClient.buildClient(null).newCall(apiClient.createPostRequest(ApiConfig.getInstance().getUrl(AttachmentApiKey.GET_ATTACHMENT_URL)))
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            String url = new JSONObject(response.body().string()).getString("url");
                            ((Handler) sender.handler).post(() -> send(model, url, sender));
                        } catch (Exception e) {
                            onFailure(call, new IOException(e));
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        new AttachmentDataManager().runAttachmentTaskAsync(model, 8);
                    }
                });
    }

    /**
     * Sends the message with the uploaded content's url (none for a contact or a location), unless
     * its transfer was cancelled meanwhile (state 8 lists it in MediaUtils.removedPaths).
     */
    private static void send(AttachmentMessageModel model, String url, MessageSender sender) {
        if (MediaUtils.removedPaths.contains(model.uniqueId)) {
            return;
        }
        HashMap<String, Object> attachment = new HashMap<>();
        attachment.put("type", model.getMessageType().ordinal());
        attachment.put("url", url);
        HashMap<String, Object> file = new HashMap<>();
        if (model instanceof FileMessageModel) {
            file.put("fileName", ((FileMessageModel) model).originalName);
            file.put("fileSize", ((FileMessageModel) model).fileSize);
        } else if (model instanceof ImageMessageModel) {
            file.put("thumbnail", ByteCodec.encode(((ImageMessageModel) model).imageBytes));
        } else if (model instanceof VideoMessageModel) {
            file.put("thumbnail", ByteCodec.encode(((VideoMessageModel) model).thumbnailBytes2));
            file.put("duration", ((VideoMessageModel) model).duration);
        } else if (model instanceof AudioMessageModel) {
            file.put("duration", ((AudioMessageModel) model).duration);
        } else if (model instanceof ContactMessageModel) {
            file.put("contact", ByteCodec.encode(((ContactMessageModel) model).avatar));
        } else {
            // a location model holds latitude, longitude and address in name, address and mapUrl
            LocationMessageModel location = (LocationMessageModel) model;
            file.put("latitude", location.name);
            file.put("longitude", location.address);
            file.put("formattedAddress", location.mapUrl);
            file.put("thumbnail", ByteCodec.encode(location.snapshot));
        }
        // the text's arguments, then the attachment and its fields at their own places
        Object[] args = Arrays.copyOf(TypedHandler.toRowArgs(model, null), 17);
        args[15] = attachment;
        args[16] = file;
        ClientHolder.client.call("iem", args, new ResultCallback() {
            @Override
            public void onSuccess(String result, String id) {
                try {
                    JSONObject response = new JSONObject(result);
                    model.messageServerId = response.getString("_id");
                    model.saveFromServerTime = response.getLong("serverDate");
                    sender.sendMessage(model, response.getBoolean("updated"), id);
                } catch (Exception e) {
                    onFailure(null, null, null, id);
                }
            }

            @Override
            public void onFailure(String error, String reason, String details, String id) {
                new AttachmentDataManager().runAttachmentTaskAsync(model, 8);
            }
        });
    }

    @Override
    public final void finish() {
    }
}
