package tasks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.android.R;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Base64;

import androidx.core.app.Person;

import com.chat.android.MyApplication;
import com.chat.android.membership.SplashScreen;

import app.click.DialogBuilder;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared helpers of the app's background work: the AES text cipher of chats and group titles,
 * PendingIntent flags, the call notification's person, and the one progress dialog that long
 * operations show and stop.
 */
public final class BackgroundTasks {
    public static ProgressDialog progressDialog;

    /**
     * FLAG_IMMUTABLE where the platform has it, as Android 12 and newer require a mutability flag.
     */
    public static int pendingIntentFlags() {
        return Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    public static int pendingIntentFlag() {
        return pendingIntentFlags();
    }

    /**
     * AES in CBC mode with a zero IV, the cipher of message and title text; the key must be 16, 24
     * or 32 bytes.
     */
    public static Cipher createCipher(int mode, byte[] key) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }

    /**
     * The UTF-8 text encrypted and Base64 encoded without line breaks; null when the key is unusable.
     */
    public static String encryptText(String plain, byte[] key) {
        try {
            byte[] encrypted = createCipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The reverse of encryptText; null when the text or the key does not fit.
     */
    public static String decryptText(String encrypted, byte[] key) {
        try {
            byte[] plain = createCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The caller or callee of a call notification, keyed and named by the id it is shown under.
     */
    public static Person createPerson(String id) {
        return new Person.Builder().setKey(id).setName(id).setImportant(true).build();
    }

    public static boolean isNightMode() {
        int uiMode = MyApplication.getAppContext().getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The theme palette's alternate colours are the dark theme's.
     */
    public static boolean useAlternateColors() {
        return isNightMode();
    }

    /**
     * Whether message bubbles take the light palette's bubble colours (contact cards tint their
     * avatar with them); the dark theme keeps the app's blue instead.
     */
    public static boolean isBubbleTheme() {
        return !isNightMode();
    }

    /**
     * Shows a non-cancelable progress dialog with the text, replacing the one shown before. A
     * context that is no activity shows it over the current activity.
     */
    public static void showProgress(Context context, String text) {
        stop();
        Context host = context instanceof Activity ? context : MyApplication.getInstance().currentActivity;
        if (host == null) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(host);
        dialog.setMessage(text);
        dialog.setCancelable(false);
        dialog.show();
        progressDialog = dialog;
    }

    /** An alert with a message and an icon; the caller adds the buttons. */
    public static DialogBuilder createDialog(Context context, String message, int iconId) {
        DialogBuilder builder = new DialogBuilder(context);
        builder.params.message = message;
        builder.params.iconId = iconId;
        return builder;
    }

    /**
     * A notice over the current activity: the message, its icon and one button that answers the
     * callback's onPositive. Without an activity on screen nothing is shown.
     */
    public static void showNotice(Context context, int messageId, app.chat.ui.ResultCallback callback, int buttonId, int iconId) {
        Context host = context instanceof Activity ? context : MyApplication.getInstance().currentActivity;
        if (host == null) {
            return;
        }
        createDialog(host, host.getString(messageId), iconId)
                .setPositiveButton(buttonId, (dialog, which) -> callback.onPositive())
                .show();
    }

    /** A non-cancelable progress dialog with the text, for the caller to show and dismiss. */
    public static ProgressDialog createMessageDialog(Context context, String text) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        dialog.setCancelable(false);
        return dialog;
    }

    public static void showMessage(Context context, String text) {
        showProgress(context, text);
    }

    public static void stop() {
        ProgressDialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void stopAll() {
        stop();
    }

    /** A request that could not be built (bad URL) is only logged. */
    public static void onRequestMissing() {
        logging.AppLog.log("request not built");
    }

    /** A request that failed on the network is only logged; its caller retries on its own schedule. */
    public static void handleNetworkError() {
        logging.AppLog.log("request failed: network error");
    }

    /**
     * Clears the task and opens the launch screen, which routes by the stored sign-up state.
     */
    public static void restartApp() {
        Context context = MyApplication.getAppContext();
        Intent intent = new Intent(context, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Inflates a rationale dialog's layout with the message in its message view and the icons in
     * a row above it.
     */
    public static View createRationaleView(Activity activity, int layoutId, String message, int[] iconIds) {
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        ((TextView) view.findViewById(R.id.rationaleMessage)).setText(message);
        LinearLayout icons = view.findViewById(R.id.rationaleIcons);
        for (int iconId : iconIds) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(iconId);
            icons.addView(icon);
        }
        return view;
    }
}
