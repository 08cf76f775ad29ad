/*
 * Callbacks for LocationActivity, where the user picks a location to send. A map snapshot becomes
 * two JPEG images at quality 60, a 256 by 256 placeholder and a 700 by 700 thumbnail, which are
 * kept on the activity and Base64-encoded. If the activity has a current location, a Realm
 * instance is obtained through a RealmProvider backed by a single-thread executor.
 * VoiceLocationSender then sends the address, coordinates, shown place name and both images, and
 * the activity finishes in every case. Location success or failure sets the activity's initial
 * location, and a positive settings result loads the map.
 */
package app.location.listeners;

import android.graphics.Bitmap;
import android.location.Location;
import android.media.ThumbnailUtils;

import attachment.AttachmentType;
import com.chat.android.MyApplication;
import com.google.android.gms.maps.model.LatLng;
import background.TaskCallback;
import logging.AppLog;
import app.chat.map.BitmapCallback;
import app.attachment5.VoiceLocationSender;

import io.realm.n0_2;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import location.LocationActivity;

public final class LocationCallbacks implements ResultCallback, BitmapCallback, LocationFailureListener, LocationResultListener {

    /**
     * Chooses a branch in onLocationFailed and onLocationReceived; LocationButtonListener passes
     * 1, and within each method every branch calls setInitialLocation with the same arguments.
     */
    public final int mode;

    public final LocationActivity activity;

    public LocationCallbacks(LocationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // Encodes the map snapshot as placeholder and thumbnail images and sends the location
    @Override
    public final void onSnapshotReady(Bitmap mapBitmap) {

        LatLng location;
        String locName;
        // Both strings stay empty if their encoding fails; unlike ClickLocationCallbacks, the send
        // below still goes ahead with empty images.
        String base64ImagePlaceHolder = "";
        String base64ImageThumb = "";

        String currentAddress = LocationActivity.currentAddress;
        LocationActivity activity = this.activity;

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

        // Both bitmaps are stored on the activity rather than only in locals, and the null checks
        // below read them back from there.
        activity.locationImage = ThumbnailUtils.extractThumbnail(mapBitmap, 256, 256);
        MyApplication.getAppContext();
        pathMap = new HashMap<>();
        pathMap.put(AttachmentType.THUMBNAIL, "thumbnail");
        pathMap.put(AttachmentType.IMAGE, "image");
        pathMap.put(AttachmentType.AUDIO, "audio");
        pathMap.put(AttachmentType.VIDEO, "video");
        pathMap.put(AttachmentType.MODIFIED_VIDEO, "modified_video");
        pathMap.put(AttachmentType.FILE, "file");
        pathMap.put(AttachmentType.CONTACT, "contact");
        activity.locationImageCopy = ThumbnailUtils.extractThumbnail(mapBitmap, 700, 700);

        // A null placeholder leads to a second extraction at the same 256 by 256 size; if that is
        // null too, compress throws and the catch leaves the string empty.
        if(activity.locationImage != null) {
            try {
                ByteArrayOutputStream streamCam = new ByteArrayOutputStream();
                activity.locationImage.compress(Bitmap.CompressFormat.JPEG, 60, streamCam);
                base64ImagePlaceHolder = android.util.Base64.encodeToString(streamCam.toByteArray(), android.util.Base64.NO_WRAP);
            } catch (Exception ignored) {}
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
            Bitmap bitmapThumb = ThumbnailUtils.extractThumbnail(mapBitmap, 256, 256);

            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmapThumb.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                base64ImagePlaceHolder = android.util.Base64.encodeToString(stream.toByteArray(), android.util.Base64.NO_WRAP);
            } catch (Exception ignored) {}
        }

        // Same pattern for the 700 by 700 thumbnail, which is encoded into base64ImageThumb.
        if(activity.locationImageCopy != null) {
            try {
                ByteArrayOutputStream streamCamThumb = new ByteArrayOutputStream();
                activity.locationImageCopy.compress(Bitmap.CompressFormat.JPEG, 60, streamCamThumb);
                base64ImageThumb = android.util.Base64.encodeToString(streamCamThumb.toByteArray(), android.util.Base64.NO_WRAP);
            } catch (Exception ignored) {}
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
            Bitmap bitmapThumb = ThumbnailUtils.extractThumbnail(mapBitmap, 700, 700);

            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmapThumb.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                base64ImageThumb = android.util.Base64.encodeToString(stream.toByteArray(), android.util.Base64.NO_WRAP);
            } catch (Exception ignored) {}
        }

        // Without a current location nothing is sent, but the activity still finishes below.
        if(activity.currentLocation != null) {
            VoiceLocationSender locationSender = new VoiceLocationSender(1);
            currentAddress = LocationActivity.currentAddress;
            location = activity.currentLocation;
            double lat = location.latitude;
            double lng = location.longitude;
            // The place name is whatever infoTextView shows at this moment; it is not looked up
            // again.
            locName = activity.infoTextView.getText().toString();
            // Each snapshot creates its own single-thread executor, and the RealmProvider below is
            // given that executor.
            ExecutorService executor = Executors.newSingleThreadExecutor();

            // Realm instance for the sender, backed by a single-thread executor
            android.support.v4.media.RealmProvider realmHolder = new android.support.v4.media.RealmProvider(0);
            realmHolder.b = new Object();
            realmHolder.c = new AtomicReference<>();
            realmHolder.d = new AtomicReference<>();
            realmHolder.e = new AtomicInteger(0);
            realmHolder.f = new ThreadLocal<>();
            realmHolder.g = new TaskCallback(realmHolder, 0);
            realmHolder.h = new AtomicBoolean(false);
            realmHolder.a = executor;
            n0_2 backgroundRealm;
            try {
                // The static realm is prepared through RealmProvider.e() only while it is still
                // null, then passed to n0_2.k0 to get the instance used for sending.
                if (android.support.v4.media.RealmProvider.realm == null) {
                    android.support.v4.media.RealmProvider.e();
                }
                backgroundRealm = n0_2.k0(android.support.v4.media.RealmProvider.realm);
                // The obtained instance is stored in the holder's thread-local only when this
                // thread has none yet; an existing one is not replaced.
                if (((ThreadLocal) realmHolder.f).get() == null) {
                    ((ThreadLocal) realmHolder.f).set(backgroundRealm);
                }
            } catch (Exception e) {
                // On any failure the static realm is reset to null, so the next call prepares it
                // again, and the holder's h() supplies the instance instead.
                android.support.v4.media.RealmProvider.realm = null;
                backgroundRealm = realmHolder.h();
            }
            // Arguments in order: the static current address, the file extension, latitude,
            // longitude, the shown name, the 256 placeholder, the 700 thumbnail and the Realm.
            locationSender.sendLocation(currentAddress, ".jpg", lat, lng, locName, base64ImagePlaceHolder, base64ImageThumb, (io.realm.Realm) backgroundRealm);
        }

        activity.finish();

    }

    public final void onLocationFailed() {
        LocationActivity activity;
        String currentAddress;
            switch(mode) {
                case 4:
                    activity = this.activity;
                    currentAddress = LocationActivity.currentAddress;
                    activity.getClass();

                    // Failed to get location
                    AppLog.error("Failed to get location.");
                    // A failure falls back to the activity's defaultLocation, passing true where a
                    // received location passes false.
                    activity.setInitialLocation(LocationActivity.defaultLocation, true);
                    break;

                default:
                    activity = this.activity;
                    currentAddress = LocationActivity.currentAddress;
                    activity.getClass();

                    // Failed to get location
                    AppLog.error("b", "Failed to get location.");
                    activity.setInitialLocation(LocationActivity.defaultLocation, true);
                    break;
            }
    }

    public final void onLocationReceived(Location location) {

        switch (mode) {
            case 3:
                LocationActivity activity = this.activity;
                String currentAddress = LocationActivity.currentAddress;
                activity.getClass();

                // The Android Location is copied into a LatLng from its latitude and longitude;
                // mode 3 and all other modes do the same.
                activity.setInitialLocation(new LatLng(location.getLatitude(), location.getLongitude()), false);
                break;

            default:
                activity = this.activity;
                currentAddress = LocationActivity.currentAddress;
                activity.getClass();

                activity.setInitialLocation(new LatLng(location.getLatitude(), location.getLongitude()), false);
                break;
        }

    }

    @Override
    public final void onEnabledChanged(boolean statusOfGPS) {

        String currentAddress = LocationActivity.currentAddress;
        LocationActivity activity = this.activity;

        if(statusOfGPS) {
            // Only a true result loads the map; false changes nothing.
            activity.loadMap();
        } else {
            activity.getClass();
        }

    }

}
