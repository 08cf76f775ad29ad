/*
 * Serves ClickLocationActivity, which shows an existing location, as its snapshot, camera and
 * settings-result callback. A map snapshot is cut to a 700 by 700 thumbnail, JPEG-encoded at
 * quality 60 and Base64-encoded. It is then queued through an AttachmentUpdater on a
 * FourthTaskQueue under the activity's attachmentId, and the activity records that it has the
 * large image. Camera move and idle events lift the marker image by 75 pixels and return it to
 * rest, each over 250 ms with the shared overshoot interpolator.
 */
package app.location.listeners;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.animation.OvershootInterpolator;

import attachment.AttachmentType;
import app.chat.sync.AttachmentDataManager;
import attachmentdata.AttachmentUpdater;
import com.chat.android.MyApplication;
import mapcallbacks.CameraIdleListener;
import mapcallbacks.CameraMoveStartedListener;
import app.chat.map.BitmapCallback;
import app.executor.FourthTaskQueue;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import location.ClickLocationActivity;

public final class ClickLocationCallbacks implements ResultCallback, CameraMoveStartedListener, CameraIdleListener, BitmapCallback {

    public final ClickLocationActivity activity;

    public ClickLocationCallbacks(ClickLocationActivity activity) {
        this.activity = activity;
    }

    // Stores a JPEG thumbnail of the map snapshot for the attachment
    @Override
    public final void onSnapshotReady(Bitmap mapBitmap) {

        // Stays empty unless one of the encodings below succeeds, which the check before queueing
        // relies on.
        String base64ImageThumb = "";

        OvershootInterpolator overshootInterpolator = ClickLocationActivity.overshootInterpolator;
        ClickLocationActivity activity = this.activity;

        activity.getClass();
        MyApplication.getAppContext();
        HashMap<AttachmentType, String> pathMap = new HashMap<>();
        pathMap.put(AttachmentType.THUMBNAIL, "thumbnail");
        pathMap.put(AttachmentType.IMAGE, "image");
        pathMap.put(AttachmentType.AUDIO, "audio");
        pathMap.put(AttachmentType.VIDEO, "video");
        pathMap.put(AttachmentType.MODIFIED_VIDEO, "modified_video");
        pathMap.put(AttachmentType.FILE, "file");
        pathMap.put(AttachmentType.CONTACT, "contact");

        // extractThumbnail scales and center-crops to exactly 700 by 700, so the stored image does
        // not keep the snapshot's aspect ratio.
        Bitmap bitmapThumb = ThumbnailUtils.extractThumbnail(mapBitmap, 700, 700);
        if(bitmapThumb != null) {
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmapThumb.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                // NO_WRAP keeps the Base64 text on a single line with no line breaks.
                base64ImageThumb = android.util.Base64.encodeToString(stream.toByteArray(), android.util.Base64.NO_WRAP);
            } catch(Exception e) {
            }

        } else {
            MyApplication.getAppContext();
            pathMap = new HashMap<>();
            pathMap.put(AttachmentType.THUMBNAIL, "thumbnail");
            pathMap.put(AttachmentType.IMAGE, "image");
            pathMap.put(AttachmentType.AUDIO, "audio");
            pathMap.put(AttachmentType.VIDEO, "video");
            pathMap.put(AttachmentType.MODIFIED_VIDEO, "modified_video");
            pathMap.put(AttachmentType.FILE, "file");
            pathMap.put(AttachmentType.CONTACT, "contact");
            // A second extraction from the same bitmap; if it is also null, compress throws, the
            // catch swallows the exception and the string stays empty.
            bitmapThumb = ThumbnailUtils.extractThumbnail(mapBitmap, 700, 700);
            try {
                ByteArrayOutputStream streamCamThumb = new ByteArrayOutputStream();
                bitmapThumb.compress(Bitmap.CompressFormat.JPEG, 60, streamCamThumb);
                base64ImageThumb = android.util.Base64.encodeToString(streamCamThumb.toByteArray(), android.util.Base64.NO_WRAP);
            } catch(Exception e) {
            }
        }
        // If encoding failed, nothing is queued and the image flag stays unset.
        if(base64ImageThumb.isEmpty()) {
            return;
        }
        AttachmentDataManager attachmentDataManager = new AttachmentDataManager();
        String attachmentId = activity.attachmentId;

        // The encoded thumbnail goes into the AttachmentUpdater together with a fresh
        // AttachmentDataManager and the attachment id, and the updater is then handed to the
        // queue.
        FourthTaskQueue lobCaller = new FourthTaskQueue();
        AttachmentUpdater lobUpdater = new AttachmentUpdater(
                attachmentDataManager,
                attachmentId,
                base64ImageThumb,
                1
        );
        lobCaller.enqueue(lobUpdater);
        // Set only after a successful encode and enqueue. TaggedRequestHolder checks this flag
        // before requesting a snapshot, so once it is set the map is not captured again for this
        // activity.
        activity.hasBigLocationImage = true;

    }

    @Override
    public final void onCameraMoveStarted() {
        OvershootInterpolator overshootInterpolator = ClickLocationActivity.overshootInterpolator;
        ClickLocationActivity activity = this.activity;
        activity.markerImageView.animate().translationY(-75).setInterpolator(overshootInterpolator).setDuration(250).start();
    }

    @Override
    public final void onCameraIdle() {
        OvershootInterpolator overshootInterpolator = ClickLocationActivity.overshootInterpolator;
        ClickLocationActivity activity = this.activity;
        activity.markerImageView.animate().translationY(0).setInterpolator(overshootInterpolator).setDuration(250).start();
    }

    @Override
    public final void onEnabledChanged(boolean statusOfGPS) {

        OvershootInterpolator overshootInterpolator = ClickLocationActivity.overshootInterpolator;
        ClickLocationActivity activity = this.activity;

        if(statusOfGPS) {
            // Only a true result loads the map; false leaves the screen as it is.
            activity.loadMap();
        } else {
            activity.getClass();
        }

    }

}
