/*
 * Routes clicks on the profile-editing screen through an integer kind fixed at construction, so
 * one class serves several buttons of AdjustProfileActivity. Kind 0 goes back and kind 1 opens the
 * full avatar view. Kind 2 requests camera and media permissions, then runs ProfilePhotoTask to
 * show the image chooser. Kind 3 checks the input and starts ProfileSaveTask, and any other kind
 * toggles the emoji popup. All state read or written lives in activity fields; the listener keeps
 * only the kind.
 */
package app.chat.media;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.user.member.profile.AdjustProfileActivity;
import com.chat.android.user.member.profile.ShowProfile;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.CustomEditText;

import app.click.SnackbarBuilder;

import dialogs.DialogUtils;

import app.media3.MediaUtils;

import types.MessageType;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;
import app.permission.PermissionDialogBuilder;

import app.ui.toast.ToastDuration;

import java.util.ArrayList;
import java.util.Arrays;

public final class ProfileClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value other than 0 to 3 falls through to the emoji
     * toggle.
     */
    public final int kind;
    public final AdjustProfileActivity activity;

    public ProfileClickListener(AdjustProfileActivity adjustProfileActivity, int kind) {
        this.kind = kind;
        this.activity = adjustProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AdjustProfileActivity adjustProfileActivity = this.activity;
        switch (kind) {
            case 0:
                adjustProfileActivity.onBackPressed();
                return;
            case 1:
                // The viewer opens only when there is something to show: an avatarPath or
                // avatarUrl that MediaUtils.fileExists accepts, or picked bytes in imageBytes.
                // Otherwise the click does nothing.
                if (MediaUtils.fileExists(adjustProfileActivity.avatarPath) || MediaUtils.fileExists(adjustProfileActivity.avatarUrl) || adjustProfileActivity.imageBytes != null) {
                    Intent intent = new Intent(adjustProfileActivity, ShowProfile.class);
                    intent.putExtra("selfProfile", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    adjustProfileActivity.startActivity(intent);
                    return;
                }
                return;
            case 2:
                PermissionDialogBuilder permissionRequest = PermissionChecker.with(adjustProfileActivity);
                String[] mediaPermissions = NetworkUtils.permissionsFor(MessageType.image);
                // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
                // before CAMERA is appended to the image permissions.
                ArrayList arrayList = new ArrayList(Arrays.asList(mediaPermissions));
                arrayList.add("android.permission.CAMERA");
                permissionRequest.setPermissions((String[]) arrayList.toArray(new String[0]));
                // The rationale text depends on the API level: below 33 it uses the
                // camera-and-storage message, from 33 on the camera-and-photos-and-videos message.
                permissionRequest.setRationale(AppUtil.getAppPackage(), adjustProfileActivity.getString(Build.VERSION.SDK_INT < 33 ? R.string.PermissionCamera_Storage_Settings : R.string.PermissionCamera_Photos_Videos_Settings), R.drawable.ic_photo_camera_white_48dp, R.drawable.ic_folder_white_48dp);
                permissionRequest.settingsEnabled = true;
                // ProfilePhotoTask with kind 2 takes its default branch, which builds the photo
                // chooser; it runs only once the permissions are granted.
                permissionRequest.onGranted = new ProfilePhotoTask(adjustProfileActivity, 2);
                permissionRequest.start();
                return;
            case 3:
                // When isAppFlagEnabled returns false, a snackbar asks for an internet connection
                // and nothing is saved.
                if (!adjustProfileActivity.isAppFlagEnabled()) {
                    new SnackbarBuilder(adjustProfileActivity, 22).show(adjustProfileActivity.getString(R.string.pleaseInternetConnection));
                    return;
                }
                // The trimmed texts are copied onto the activity because ProfileSaveTask reads
                // nameText and statusText from there, not from the edit fields.
                adjustProfileActivity.nameText = adjustProfileActivity.nameEdit.getTextTrimmed();
                CustomEditText customEditText = adjustProfileActivity.statusEdit;
                adjustProfileActivity.statusText = customEditText != null ? customEditText.getTextTrimmed() : "";
                CustomEditText statusEditText = adjustProfileActivity.statusEdit;
                // With changeProfile set, a missing or empty status stops the save with a toast.
                // With changeProfile clear, an empty status is allowed and is sent as an empty
                // string.
                if ((statusEditText == null || statusEditText.getTextTrimmed().isEmpty()) && adjustProfileActivity.changeProfile) {
                    DialogUtils.showToast(MyApplication.getAppContext(), ToastDuration.Short, adjustProfileActivity.getString(R.string.statusInfo));
                    return;
                } else {
                    new ProfileSaveTask(adjustProfileActivity).execute(new Void[0]);
                    return;
                }
            default:
                adjustProfileActivity.emojiPopup.toggle();
                return;
        }
    }
}
