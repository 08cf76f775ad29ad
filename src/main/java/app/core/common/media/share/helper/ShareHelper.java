package app.core.common.media.share.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Hands a file to another app through the system share sheet. */
public final class ShareHelper {

    /** type is the kind of media ("image", "video", …); any other kind is shared as a plain file. */
    public void share(Activity activity, Uri uri, String type, String name) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image".equals(type) || "video".equals(type) || "audio".equals(type) ? type + "/*" : "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TITLE, name);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, name));
    }
}
