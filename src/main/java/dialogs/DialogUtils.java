package dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import app.ui.toast.ToastDuration;

import com.chat.android.MyApplication;
import com.chat.android.util.AppUtil;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Locale;

/**
 * Short notices to the user: toasts, shown on the main thread from any thread, and messages. A
 * null context (no activity on screen) falls back to the application context. Also the decoding
 * of the account's stored RSA private key.
 */
public final class DialogUtils {

    public static void showToast(Context context, String text, ToastDuration duration) {
        Context target = context != null ? context : MyApplication.getAppContext();
        int length = duration == ToastDuration.Long ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        AppUtil.runOnMainThread(() -> Toast.makeText(target, text, length).show());
    }

    public static void showToast(Context context, ToastDuration duration, String text) {
        showToast(context, text, duration);
    }

    /**
     * A message tied to a screen: a toast while the activity is alive, nothing once it is
     * finishing.
     */
    public static void showMessage(Activity activity, String text, ToastDuration duration) {
        if (activity == null || !activity.isFinishing()) {
            showToast(activity, text, duration);
        }
    }

    /**
     * The anchor is the view the message relates to; the message shows as a toast over the screen.
     */
    public static void showMessage(Activity activity, View anchor, String text, ToastDuration duration) {
        showMessage(activity, text, duration);
    }

    /** The same, shown for the short duration. */
    public static void showMessage(Activity activity, View anchor, String text) {
        showMessage(activity, text, ToastDuration.Short);
    }

    /**
     * The lifecycle owner behind a view's context: the activity it is in, unwrapped from any
     * ContextWrapper.
     */
    public static LifecycleOwner getLifecycleOwner(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof LifecycleOwner) {
                return (LifecycleOwner) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /**
     * The account's RSA private key from its stored PKCS#8 bytes; null when there are none or they
     * don't decode.
     */
    public static PrivateKey decodePrivateKey(byte[] encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
        } catch (Exception e) {
            return null;
        }
    }

    public static PrivateKey toKey(byte[] encoded) {
        return decodePrivateKey(encoded);
    }

    /**
     * The device's id for this app (Settings.Secure.ANDROID_ID), sent as the vendor id at sign-up.
     */
    public static String getVendorId() {
        return Settings.Secure.getString(MyApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The seed of the local database's encryption key: 32 random hex characters made on the first
     * call and kept in this install's preferences, so the key stays the same across launches.
     */
    public static synchronized String getSeed() {
        SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences("db_key", Context.MODE_PRIVATE);
        String seed = preferences.getString("seed", null);
        if (seed == null) {
            byte[] random = new byte[16];
            new SecureRandom().nextBytes(random);
            StringBuilder hex = new StringBuilder();
            for (byte b : random) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            seed = hex.toString();
            preferences.edit().putString("seed", seed).apply();
        }
        return seed;
    }
}
