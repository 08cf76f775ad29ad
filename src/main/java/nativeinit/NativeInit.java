package nativeinit;

import android.content.Context;

import com.chat.android.conversation.attachment.video.utils.MapsLoader;

/**
 * Readies the native library loading that follows: the loader's context is the application's.
 */
public final class NativeInit {

    public static void init(Context context) {
        MapsLoader.appContext = context.getApplicationContext();
    }
}
