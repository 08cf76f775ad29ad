package mediaquery;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.gallery.model.Media;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import app.gallery2.FolderItem;
import app.gallery2.MediaFolder;
import app.permission.NetworkUtils;
import app.permission.PermissionChecker;
import types.MessageType;

/**
 * The media gallery's source: the device's media-store folders (buckets) of pictures and videos,
 * and the pictures and videos of one folder, newest first.
 */
public final class FieldUpdateStep {

    public FieldUpdateStep(int kind) {
    }

    /** Whether the media store may be read, that is the gallery's media permission is granted. */
    public static boolean isOnline(Context context) {
        return PermissionChecker.isGranted(context, NetworkUtils.getPermissions(MessageType.image_and_video));
    }

    /**
     * The gallery's folders: one per media-store bucket that holds pictures or videos, shown with
     * its newest item and counting both kinds; the folder of the newest item comes first.
     */
    public static List<FolderItem> queryFolders(Context context) {
        // Newest first across both collections, so each folder meets its newest item first.
        LinkedList<Object[]> rows = new LinkedList<>();
        queryBuckets(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, rows);
        queryBuckets(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, rows);
        rows.sort((a, b) -> Long.compare((Long) b[3], (Long) a[3]));
        LinkedHashMap<String, MediaFolder> folders = new LinkedHashMap<>();
        for (Object[] row : rows) {
            String bucketId = (String) row[1];
            MediaFolder folder = folders.get(bucketId);
            folders.put(bucketId, folder == null
                    ? new MediaFolder((Uri) row[0], (String) row[2], 1, bucketId, (Boolean) row[4])
                    : new MediaFolder(folder.thumbnailUri, folder.title, folder.itemCount + 1, bucketId, folder.isVideo));
        }
        List<FolderItem> items = new ArrayList<>();
        for (MediaFolder folder : folders.values()) {
            items.add(new FolderItem(folder));
        }
        return items;
    }

    /** Adds a row (uri, bucket id, bucket name, time changed, isVideo) for each item of collection in a bucket. */
    public static void queryBuckets(Context context, Uri collection, boolean isVideo, List<Object[]> rows) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED};
        Cursor cursor = context.getContentResolver().query(collection, columns, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                if (cursor.getString(1) != null) {
                    rows.add(new Object[]{ContentUris.withAppendedId(collection, cursor.getLong(0)), cursor.getString(1), cursor.getString(2), cursor.getLong(3), isVideo});
                }
            }
        } finally {
            cursor.close();
        }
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
