package update;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URLConnection;

/** Works out a media file's type from its content, when neither its name nor its provider tells. */
public final class FieldUpdateStep {

    private FieldUpdateStep() {
    }

    /** The type that the content's leading bytes show, or null when they show none. */
    public static String detectMimeType(Context context, Uri uri) {
        try (InputStream in = new BufferedInputStream(context.getContentResolver().openInputStream(uri))) {
            String type = URLConnection.guessContentTypeFromStream(in);
            if (type != null) {
                return type;
            }
        } catch (Exception e) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            return options.outMimeType;
        } catch (Exception e) {
            return null;
        }
    }
}
