/*
 * Turns a content Uri into a local File for Glide. It queries the content resolver for the DATA
 * path column, reads the first row, always closes the cursor, and reports either a File for that
 * path or FileNotFoundException. The lookup is synchronous and holds nothing afterwards.
 */
package app.imageload;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.FileNotFoundException;

public final class MediaStoreFileFetcher implements DataFetcher {
    /**
     * Only the file path column is requested.
     */
    public static final String[] PROJECTION = new String[]{MediaStore.MediaColumns.DATA};
    public final Context context;
    public final Uri uri;

    public MediaStoreFileFetcher(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final void cancel() {
        // Do nothing.
    }

    @Override
    public final void cleanup() {
        // Do nothing.
    }

    @Override
    public Class getDataClass() {
        return File.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback callback) {
        String filePath;
        // The query can return a null cursor, and the next step handles that.
        Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
        try {
            // Only the first row is read. A null cursor or a result with no rows gives a null
            // path.
            filePath =
                    cursor != null && cursor.moveToFirst()
                            ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                            : null;
        } finally {
            // The close runs in finally, so the cursor is released even when getColumnIndexOrThrow
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        // A null or empty path fails the load. Any other path becomes a File without checking that
        // it exists.
        if (TextUtils.isEmpty(filePath)) {
            callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + uri));
        } else {
            callback.onDataReady(new File(filePath));
        }
    }
}
