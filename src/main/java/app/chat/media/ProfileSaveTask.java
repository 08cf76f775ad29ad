/*
 * Saves the user's name, status and an optional new avatar while a please-wait progress is shown.
 * doInBackground encrypts the texts with EncryptedCallHelper and builds a multipart form, adding
 * an encrypted thumbnail when a new image was picked. It posts the form to the profile URL and
 * hands the response to MediaPreviewHandler with kind 4. submitProfile instead queues a save task
 * on FifthTaskQueue and then clears the picked-image state. If the upload setup throws, the
 * activity's image fields are reset and an error toast appears.
 */
package app.chat.media;

import android.content.Context;
import android.net.Uri;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.user.member.profile.AdjustProfileActivity;
import com.chat.android.util.AppUtil;
import com.google.android.gms.internal.measurement.MultiRoleHelper;

import app.base.AppConfig;
import app.base.ApiConfig;
import app.base.AttachmentApiKey;
import app.base.ImageUtils;
import app.base.ProgressTask;

import app.media.MediaStorage;

import app.mediapreview.MediaPreviewHandler;

import app.executor.FifthTaskQueue;

import app.attachment5.ProfileTask;

import app.call7.EncryptedCallHelper;

import app.upload.ApiClient;
import app.upload.FileRequestBody;

import app.chat.util.ChatActivityUtils;

import app.memory.MemoryLevel;

import attachment.AttachmentType;
import types.MessageType;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;

import okhttp3.MultipartBody;
import okhttp3.Request;

import app.media3.MediaUtils;

import app.ui.toast.ToastDuration;

import dialogs.DialogUtils;


import java.io.File;

public final class ProfileSaveTask extends ProgressTask {

    public final static int DEFAULT_MODE = 0;
    /**
     * Sent as the withoutImage form field. It stays true unless nickname and avatarPath are both
     * non-null, in which case it is true only when the two are equal.
     */
    public boolean withoutImage = true;
    public final AdjustProfileActivity activity;

    public ProfileSaveTask(AdjustProfileActivity adjustProfileActivity) {
        super(adjustProfileActivity, adjustProfileActivity.getString(R.string.please_wait_text));
        this.activity = adjustProfileActivity;
    }

    public final void submitProfile() {
        // z is true only when the image was deleted and no avatar remains: no avatarPath file, no
        // avatarUrl file and no picked bytes. Example: imageDeleted with an existing avatarPath
        // file gives false.
        boolean z = this.activity.imageDeleted && !MediaUtils.fileExists(this.activity.avatarPath) && !MediaUtils.fileExists(this.activity.avatarUrl) && this.activity.imageBytes == null;
        AdjustProfileActivity adjustProfileActivity = this.activity;
        // When z is false, avatarPath is cleared to empty; when z is true, the current path is
        // kept and passed to the queued task.
        String str = z ? adjustProfileActivity.avatarPath : "";
        adjustProfileActivity.avatarPath = str;
        // With changeProfile set, SaveUserDataTask also receives the status text; otherwise
        // ProfileTask receives only the name and image data.
        if (adjustProfileActivity.changeProfile) {
            MultiRoleHelper envelopeFactory = new MultiRoleHelper(12);
            String str2 = adjustProfileActivity.nameText;
            String str3 = adjustProfileActivity.statusText;
            String str4 = adjustProfileActivity.avatarUrl;
            byte[] bArr = adjustProfileActivity.imageBytes;
            new FifthTaskQueue().enqueue(new SaveUserDataTask(envelopeFactory, str3, str2, z, str, str4, bArr));
        } else {
            MultiRoleHelper envelopeFactory2 = new MultiRoleHelper(12);
            String str5 = adjustProfileActivity.nameText;
            String str6 = adjustProfileActivity.avatarUrl;
            byte[] bArr2 = adjustProfileActivity.imageBytes;
            new FifthTaskQueue().enqueue(new ProfileTask(envelopeFactory2, str5, z, str, str6, bArr2));
        }
        // nickname receives the final avatarPath; doInBackground compares the two to decide
        // withoutImage.
        adjustProfileActivity.nickname = adjustProfileActivity.avatarPath;
        // The picked image and URL are cleared after queuing, so a later save does not send them
        // again.
        adjustProfileActivity.cropFile = null;
        adjustProfileActivity.imageBytes = null;
        adjustProfileActivity.avatarUrl = "";
    }

    @Override
    public final Object doInBackground(Object[] params) {
        AdjustProfileActivity adjustProfileActivity = this.activity;
        try {
            EncryptedCallHelper encryptor = new EncryptedCallHelper(1);
            String nameText = adjustProfileActivity.nameText;
            // Null or empty texts are sent as empty strings and are not encrypted; the status is
            // handled the same way.
            String encodedName = nameText != null && !nameText.isEmpty() ? encryptor.encrypt(adjustProfileActivity.nameText) : "";
            String statusText = adjustProfileActivity.statusText;
            String encodedStatus = statusText != null && !statusText.isEmpty() ? encryptor.encrypt(adjustProfileActivity.statusText) : "";
            ApiClient apiClient = new ApiClient();
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            apiClient.multipartBuilder = multipartBuilder;
            // A thumbnail is attached only when a new image was picked
            if ((adjustProfileActivity.cropFile != null || adjustProfileActivity.imageBytes != null) && adjustProfileActivity.cropUri != null) {
                // Without the image permissions, no request is built: submitProfile queues the
                // save and the method returns.
                if (!PermissionChecker.isGranted(adjustProfileActivity, NetworkUtils.permissionsFor(MessageType.image))) {
                    submitProfile();
                    return null;
                }
                // Picked bytes that have no file are first written to media storage as a JPEG, so
                // that a file path can go into avatarPath.
                if (adjustProfileActivity.cropFile == null) {
                    Uri uri = MediaStorage.writeMediaFile(adjustProfileActivity.imageBytes, AttachmentType.IMAGE, "image/jpeg", "", ".jpg");
                    adjustProfileActivity.cropFile = new File(uri.getPath());
                }
                adjustProfileActivity.avatarPath = adjustProfileActivity.cropFile.getAbsolutePath();
                Context context = MyApplication.getAppContext();
                Uri imageUri = adjustProfileActivity.cropUri;
                boolean lowRam = AppUtil.isLowRamDevice(adjustProfileActivity);
                // Low-RAM devices get MemoryLevel.LEVEL_1_LOW_MEMORY and others LEVEL_1. Its
                // maxBytes, capped at 104857600 and cast to int, is passed to the compression
                // call.
                MemoryLevel memoryLevel = !lowRam && !AppUtil.isLowRamDevice(adjustProfileActivity) ? MemoryLevel.LEVEL_1 : MemoryLevel.LEVEL_1_LOW_MEMORY;
                MyApplication.getAppContext();
                // The image at cropUri is compressed as image/jpeg with the arguments 200 and 60
                // and the cap above. The result's c field, cast to byte[], is encrypted into the
                // thumbnail file.
                File thumbnailFile = encryptor.encryptToFile((byte[]) ImageUtils.compressImage(context, "image/jpeg", imageUri, 200,
                        (int) Math.min(memoryLevel.maxBytes, 104857600L), 60).c);
                MultipartBody.Builder thumbnailBuilder = apiClient.multipartBuilder;
                FileRequestBody requestBody = new FileRequestBody(thumbnailFile, ApiClient.MEDIA_TYPE_JPEG);
                // Added as form part thumbnailImage, with file name thumbnail and the JPEG media
                // type.
                MultipartBody.Part part = MultipartBody.Part.createFormData("thumbnailImage", "thumbnail", requestBody);
                thumbnailBuilder.addPart(part);
            }
            // Example: a new cropFile path differs from the nickname left by an earlier save, so
            // withoutImage becomes false; an unchanged path keeps it true.
            String nickname = adjustProfileActivity.nickname;
            if (nickname != null) {
                String avatarPath = adjustProfileActivity.avatarPath;
                if (avatarPath != null) {
                    this.withoutImage = avatarPath.equals(nickname);
                }
            }
            apiClient.addFormField("nickName", encodedName);
            // The session secret held by MyApplication is sent as the token field.
            apiClient.addFormField("token", MyApplication.getInstance().sessionSecret);
            apiClient.addFormField("locale", ChatActivityUtils.getCurrentLocale().toString());
            apiClient.addFormField("status", encodedStatus);
            apiClient.addFormField("withoutImage", " " + this.withoutImage);
            Request request = apiClient.createPostRequest(ApiConfig.getInstance().getUrl(AttachmentApiKey.PROFILE_URL));
            // The call runs asynchronously, so doInBackground returns null at once and
            // MediaPreviewHandler handles the response.
            ApiClient.buildClient(null).newCall(request).enqueue(new MediaPreviewHandler(this, 4));
            return null;
        } catch (Exception e) {
        }
        // Reached only after an exception above. When changeProfile is clear, the createProfile
        // preference is written as false.
        if (!adjustProfileActivity.changeProfile) {
            new AppConfig();
            adjustProfileActivity.getApplicationContext().getSharedPreferences("prefs", 0).edit().putBoolean("createProfile", false).apply();
        }
        DialogUtils.showToast(MyApplication.getAppContext(), ToastDuration.Long, adjustProfileActivity.getString(R.string.CreateProfileActivity_error_setting_profile_photo));
        // All image state and nickname are cleared, so the next attempt starts without a stale
        // path.
        adjustProfileActivity.cropFile = null;
        adjustProfileActivity.imageBytes = null;
        adjustProfileActivity.avatarUrl = "";
        adjustProfileActivity.avatarPath = "";
        adjustProfileActivity.nickname = "";
        adjustProfileActivity.hideKeyboard();
        return null;
    }
}
