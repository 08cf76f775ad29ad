package mediaquery;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.gallery.model.Media;

import java.util.LinkedList;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;
import types.MessageType;

/**
 * The media gallery's source: the device's pictures and videos of one media-store folder
 * (bucket), newest first.
 */
public final class FieldUpdateStep {

    public FieldUpdateStep(int kind) {
    }

    /** Whether the media store may be read, that is the gallery's media permission is granted. */
    public static boolean isOnline(Context context) {
        return PermissionChecker.isGranted(context, NetworkUtils.getPermissions(MessageType.image_and_video));
    }

    /**
     * The media of collection (images or videos) in the bucket, or in every bucket when bucketId
     * is null. Each item holds its content uri, its MIME type as display name, the time it was
     * last changed and, for images, the orientation.
     */
    public static LinkedList queryMedia(Context context, String bucketId, Uri collection, boolean isImage) {
        LinkedList media = new LinkedList();
        String[] columns = isImage
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.ORIENTATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_MODIFIED};
        String selection = bucketId == null ? null : MediaStore.MediaColumns.BUCKET_ID + " = ?";
        String[] args = bucketId == null ? null : new String[]{bucketId};
        Cursor cursor = context.getContentResolver().query(collection, columns, selection, args, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return media;
        }
        try {
            while (cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                int orientation = isImage ? cursor.getInt(3) : 0;
                media.add(new Media(new UriModel(uri), cursor.getString(1), cursor.getLong(2) * 1000L,
                        isImage ? MessageType.image : MessageType.video, orientation));
            }
        } finally {
            cursor.close();
        }
        return media;
    }
}
