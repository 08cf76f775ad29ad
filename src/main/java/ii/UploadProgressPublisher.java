package ii;

import app.model3.LocationInfo;

import eventbus.EventBus;

/**
 * Upload progress publisher. O posts the same event that AttachmentProgressListener builds inline:
 * a LocationInfo with the mime type in address and the completed fraction in distance.
 */
public final class UploadProgressPublisher {
    public final int kind;

    public UploadProgressPublisher(int kind) {
        this.kind = kind;
    }

    public static void O(long bytesRead, long contentLength, String mimeType) {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.address = mimeType;
        // Float division, as in AttachmentProgressListener: a contentLength of 0 gives NaN or
        // Infinity rather than an exception.
        locationInfo.distance = ((float) bytesRead) / ((float) contentLength);
        EventBus.getDefault().post(locationInfo);
    }
}
