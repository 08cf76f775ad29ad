package app.images;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Loads a picture in the background for ContactSyncTask's image view mode. */
public interface ImageLoader {

    Drawable load(Context context);
}
