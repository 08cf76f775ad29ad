package app.support;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.chat.android.MyApplication;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import app.chat.cipher.CipherParams;
import app.message.model.EmdhCryptoModel;
import app.message.model.MessageModel;
import types.MessageType;

/** Uri checks, masked log text and a few platform helpers shared across the app. */
public final class CompatUtils {

    private CompatUtils() {
    }

    /** True when the uri names a file or a content entry that can be opened for reading now. */
    public static boolean isUriResolvable(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            String path = uri.getPath();
            return path != null && new File(path).canRead();
        }
        if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            try (AssetFileDescriptor descriptor = MyApplication.getAppContext().getContentResolver().openAssetFileDescriptor(uri, "r")) {
                return descriptor != null;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /** A uri that a view may hand to a player or an image loader. */
    public static boolean isUsable(Uri uri) {
        return isUriResolvable(uri);
    }

    /**
     * A readable uri for a message of the given type. Media store entries of images, videos and
     * audio also need the storage permission.
     */
    public static boolean canReadUri(Uri uri, MessageType messageType) {
        if (uri == null) {
            return false;
        }
        if ("media".equals(uri.getAuthority()) && messageType != null
                && (messageType == MessageType.image || messageType == MessageType.video
                || messageType == MessageType.audio || messageType == MessageType.image_and_video)
                && MyApplication.getAppContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return isUriResolvable(uri);
    }

    /** Key bytes as log text: their length only, never their value. */
    public static String maskBigIntegerBytes(byte[] bytes) {
        return bytes == null ? "null" : "[" + bytes.length + " bytes]";
    }

    /** A copy of map for logs, each key cut to its first three characters. */
    public static Object[] copyWithMaskedKeys(Map<?, ?> map) {
        if (map == null) {
            return new Object[0];
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = String.valueOf(entry.getKey());
            copy.put(key.length() > 3 ? key.substring(0, 3) + "***" : key, entry.getValue());
        }
        return copy.entrySet().toArray();
    }

    /** Whether this app runs as an instant app (O and later); false before O. */
    public static boolean isInstantApp2(Context context) {
        return Build.VERSION.SDK_INT >= 26 && context.getPackageManager().isInstantApp();
    }

    /** Starts a new handler thread under name and returns a handler on its looper. */
    public static Handler startHandlerThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }

    /**
     * The cipher settings a received one-to-one message carries in its crypto model (ratchet
     * header, IV and associated data); the message key is still to be derived.
     */
    public static CipherParams toSettings(MessageModel message) {
        EmdhCryptoModel model = (EmdhCryptoModel) message.cryptoModel;
        CipherParams params = new CipherParams();
        params.iv = model.iv;
        params.messagePublicKey = model.messagePublicKey;
        params.prevPublicKey = model.prevPublicKey;
        params.associatedData = model.associatedData;
        params.index = model.index;
        params.prevLength = model.prevLength;
        params.ratchetIndex = model.ratchetIndex;
        params.friendVersion = model.friendVersion;
        params.isFirst = model.isFirst;
        return params;
    }
}
