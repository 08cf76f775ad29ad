/*
 * A Runnable whose kind, chosen at construction, picks the action: kinds 0 and 1 only hide the
 * activity's keyboard, and any other kind opens a chooser for a new profile photo. The chooser
 * always offers image pickers. It adds camera capture into a temp file when camera permission is
 * held and a capture app exists, and adds a clear-photo action when the activity already holds
 * imageBytes. The result returns to the activity under request code 204, and cropFile is set to
 * the capture file or null.
 */
package app.chat.media;

import android.content.Intent;
import android.os.Parcelable;

import com.chat.android.R;
import com.chat.android.user.member.profile.AdjustProfileActivity;

import app.media.FileUriProvider;

import app.permission.PermissionChecker;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

public final class ProfilePhotoTask implements Runnable {

    public final int kind;
    public final AdjustProfileActivity activity;

    public ProfilePhotoTask(AdjustProfileActivity adjustProfileActivity, int kind) {
        this.kind = kind;
        this.activity = adjustProfileActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AdjustProfileActivity adjustProfileActivity = this.activity;
        switch (kind) {
            case 0:
                adjustProfileActivity.hideKeyboard();
                return;
            case 1:
                adjustProfileActivity.hideKeyboard();
                return;
            default:
                // Read before the chooser opens, so the clear-photo entry is offered only when
                // picked bytes exist at this moment.
                boolean hasImage = adjustProfileActivity.imageBytes != null;
                File captureFile = null;
                if (PermissionChecker.isGranted(adjustProfileActivity, "android.permission.CAMERA")) {
                    try {
                        // If getExternalCacheDir returns null, createTempFile falls back to the
                        // default temp directory. An IOException leaves captureFile null, which
                        // only drops the camera option.
                        captureFile = File.createTempFile("capture", ".jpg", adjustProfileActivity.getExternalCacheDir());
                    } catch (IOException e) {
                    }
                }
                LinkedList extraIntents = new LinkedList();
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                if (captureFile != null) {
                    Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The capture intent is added only if some activity resolves it. Its output
                    // extra is a URI from FileUriProvider, so the camera app writes into
                    // captureFile.
                    if (captureIntent.resolveActivity(adjustProfileActivity.getPackageManager()) != null) {
                        captureIntent.putExtra("output", FileUriProvider.getUri(captureFile));
                        extraIntents.add(captureIntent);
                    }
                }
                if (hasImage) {
                    extraIntents.add(new Intent("com.chat.android.action.CLEAR_PROFILE_PHOTO"));
                }
                Intent chooser = Intent.createChooser(intent, adjustProfileActivity.getString(R.string.profileImage));
                if (!extraIntents.isEmpty()) {
                    // EXTRA_INITIAL_INTENTS shows the capture and clear entries alongside the pick
                    // targets; the extra is left out when the list is empty.
                    chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) extraIntents.toArray(new Parcelable[0]));
                }
                adjustProfileActivity.startActivityForResult(chooser, 204);
                // Assigned after launching; when no temp file was made, this sets cropFile to
                // null.
                adjustProfileActivity.cropFile = captureFile;
                return;
        }
    }
}
