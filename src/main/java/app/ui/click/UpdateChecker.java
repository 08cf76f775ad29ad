/*
 * Checks for app updates and shows the related dialogs. Creating an instance with a mode other
 * than 1 sends checkUpdate for a saved login, after raising the stored appVersionCodeMain to the
 * build constant when lower; mode 1 only posts VerifyingDialogRunnable to the UI thread.
 * fetchVersionInfo requests version info unless today is already recorded, and ApiCallback kind 0
 * answers by calling showChangesDialog. The three show methods build a non-cancelable list of
 * decrypted change lines and share the dialog field, so one instance creates only one dialog while
 * that field is set.
 */
package app.ui.click;

import android.content.Context;
import android.content.SharedPreferences;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.util.AppUtil;

import app.click.AlertDialogHandle;
import app.click.DialogBuilder;
import app.click.DialogParams;

import app.base.AppConfig;
import app.base.BaseActivity;

import app.call7.EncryptedCallHelper;

import app.security.keygen.VerifyingDialogRunnable;

import app.chat.util.ChatActivityUtils;

import app.chat.task2.TimeFormatter;

import app.ddp.ClientHolder;

import logging.AppLog;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;

public final class UpdateChecker {
    /**
     * Filled by whichever show method runs first; while it is non-null, each show method prepares
     * a builder but creates and shows nothing.
     */
    public AlertDialogHandle dialog;

    public UpdateChecker(int mode) {
        if (mode != 1) {
            Context context = MyApplication.getAppContext();
            new AppConfig();
            // Only a saved login triggers the request; otherwise construction does nothing more.
            if (context.getApplicationContext().getSharedPreferences("prefs", 0).getBoolean("saveLogin", false)) {
                Context versionContext = MyApplication.getAppContext();
                new AppConfig();
                SharedPreferences prefs = versionContext.getApplicationContext().getSharedPreferences("prefs", 0);
                int storedVersionCode;
                try {
                    // A value stored as a long makes getInt throw ClassCastException and is then
                    // read as a long and narrowed with a cast; any other exception falls back to
                    // the constant.
                    storedVersionCode = prefs.getInt("appVersionCode", 1034110109);
                } catch (Exception e) {
                    // older installs stored the version code as a long
                    storedVersionCode = e instanceof ClassCastException ? (int) prefs.getLong("appVersionCode", 1034110109L) : 1034110109;
                }

                // appVersionCodeMain defaults to appVersionCode when absent. Example: a stored
                // main of 1034110000 is raised to 1034110109, while a larger stored value is left
                // alone.
                if (1034110109L > prefs.getLong("appVersionCodeMain", storedVersionCode)) {
                    storeVersionCodeMain(1034110109L);
                }

                Context requestContext = MyApplication.getAppContext();
                new AppConfig();
                SharedPreferences requestPrefs = requestContext.getApplicationContext().getSharedPreferences("prefs", 0);
                int currentVersionCode = 1034110109;
                try {
                    currentVersionCode = requestPrefs.getInt("appVersionCode", 1034110109);
                } catch (Exception e) {
                    if (e instanceof ClassCastException) {
                        currentVersionCode = (int) requestPrefs.getLong("appVersionCode", 1034110109L);
                    }
                }

                Object[] params = new Object[3];
                // Read after the possible store above; apply updates the in-memory preferences at
                // once, so this is the larger of the constant and the previously stored value.
                long mainVersionCode = requestPrefs.getLong("appVersionCodeMain", currentVersionCode);
                params[0] = 1034110109L;
                params[1] = ChatActivityUtils.getCurrentLocale().getLanguage();
                params[2] = mainVersionCode;
                // Sends the constant, the current locale's language code and that main version
                // code; CheckUpdateCallback handles the reply.
                ClientHolder.client.call("checkUpdate", params, new CheckUpdateCallback(this, 0));
            }
            return;
        }
        AppUtil.runOnUiThread(new VerifyingDialogRunnable(this, 0));
    }

    public static void fetchVersionInfo(UpdateChecker checker) {
        // Throws NullPointerException at once when checker is null.
        checker.getClass();
        String today = TimeFormatter.currentDate();
        Context context = MyApplication.getAppContext();
        new AppConfig();
        Set<String> alertDates = context.getApplicationContext().getSharedPreferences("prefs", 0)
                .getStringSet("callUpdateAlertDate", new LinkedHashSet<>());
        // The loop returns without a request as soon as a stored date equals today; only when none
        // does is versionInfo called, with a kind 0 ApiCallback that adds today to this same set.
        // Example: set {d1} and today d2 send the request; after success the set is {d1, d2}, and
        // later calls on d2 return early.
        Iterator<String> iterator = alertDates.iterator();

        String alertDate;
        do {
            if (!iterator.hasNext()) {
                ClientHolder.client.call("versionInfo", new Object[]{ChatActivityUtils.getCurrentLocale().getLanguage()}, new ApiCallback(checker, alertDates, today, 0));
                return;
            }

            alertDate = iterator.next();
        } while (!today.equals(alertDate));

    }

    public static void showForceUpdateDialog(UpdateChecker checker, String title, JSONArray changes) {
        checker.getClass();
        try {
            BaseActivity activity = MyApplication.getInstance().currentActivity;
            CharSequence[] items = new CharSequence[changes.length()];
            int index = 0;

            int count;
            for (count = changes.length(); index < count; ++index) {
                // Each change entry is decrypted on its own and prefixed with a bullet; a JSON or
                // decryption failure on any entry drops the whole dialog into the catch.
                items[index] = "\u2022 " + (new EncryptedCallHelper(1)).decrypt(changes.get(index).toString());
            }

            DialogBuilder builder = new DialogBuilder(activity);
            builder.params.cancelable = false;
            DialogParams params = builder.params;
            params.items = items;
            params.adapter = null;
            builder = builder.setTitle(title);
            builder.setPositiveButton(activity.getResources().getString(R.string.forceAnswerYes), new ButtonListener(2));
            if (checker.dialog == null) {
                checker.dialog = builder.create();
                // The dialog is stored even when no usable activity is current and is then left
                // unshown; while the field stays set, later calls show nothing.
                if (MyApplication.getInstance().currentActivity != null && !MyApplication.getInstance().currentActivity.isFinishing()) {
                    checker.dialog.show();
                    AlertDialogHandle shownDialog = checker.dialog;
                    // Replaces the positive button's (-1) click handling after show, so
                    // PositiveClickListener with argument 1 takes the tap instead of the
                    // ButtonListener given to the builder.
                    shownDialog.getButton(-1).setOnClickListener(new PositiveClickListener(activity, 1));
                }
            }
        } catch (Exception e) {
            // Any failure, such as no current activity when getResources is reached, is logged and
            // nothing is shown.
            AppLog.logException(e, " error ");
        }
    }

    public static void showChangesDialog(UpdateChecker checker, String title, JSONArray changes) {
        checker.getClass();
        try {
            BaseActivity activity = MyApplication.getInstance().currentActivity;
            CharSequence[] items = new CharSequence[changes.length()];
            int index = 0;

            int count;
            for (count = changes.length(); index < count; ++index) {
                items[index] = "\u2022 " + (new EncryptedCallHelper(1)).decrypt(changes.get(index).toString());
            }

            DialogBuilder builder = new DialogBuilder(activity);
            builder.params.cancelable = false;
            DialogParams params = builder.params;
            params.items = items;
            params.adapter = null;
            builder = builder.setTitle(title);
            // Differs from showForceUpdateDialog only in button text and listeners; this is the
            // dialog ApiCallback kind 0 opens.
            builder.setPositiveButton(activity.getResources().getString(R.string.got_it), new ButtonListener(3));
            if (checker.dialog == null) {
                checker.dialog = builder.create();
                if (MyApplication.getInstance().currentActivity != null && !MyApplication.getInstance().currentActivity.isFinishing()) {
                    checker.dialog.show();
                    AlertDialogHandle shownDialog = checker.dialog;
                    // ClickAdapter receives the checker itself, while the other two dialogs hand
                    // their positive listener the activity.
                    shownDialog.getButton(-1).setOnClickListener(new ClickAdapter(checker, 0));
                }
            }
        } catch (Exception e) {
            AppLog.logException(e, "error ");
        }
    }

    public static void showConfirmDialog(UpdateChecker checker, String title, JSONArray changes) {
        checker.getClass();
        try {
            BaseActivity activity = MyApplication.getInstance().currentActivity;
            CharSequence[] items = new CharSequence[changes.length()];
            int index = 0;

            int count;
            for (count = changes.length(); index < count; ++index) {
                items[index] = "\u2022 " + (new EncryptedCallHelper(1)).decrypt(changes.get(index).toString());
            }

            DialogBuilder builder = new DialogBuilder(activity);
            builder.params.cancelable = false;
            DialogParams params = builder.params;
            params.items = items;
            params.adapter = null;
            builder = builder.setTitle(title);
            builder.setPositiveButton(activity.getResources().getString(R.string.forceAnswerYes), new ButtonListener(0));
            // The only one of the three dialogs with a negative button; its builder listener is
            // not replaced after show.
            builder.setNegativeButton(activity.getResources().getString(R.string.forceAnswerNo), new ButtonListener(1));
            if (checker.dialog == null) {
                checker.dialog = builder.create();
                if (MyApplication.getInstance().currentActivity != null && !MyApplication.getInstance().currentActivity.isFinishing()) {
                    checker.dialog.show();
                    AlertDialogHandle shownDialog = checker.dialog;
                    // Argument 0 here, against 1 in the force-update dialog.
                    shownDialog.getButton(-1).setOnClickListener(new PositiveClickListener(activity, 0));
                }
            }
        } catch (Exception e) {
            AppLog.logException(e, " error ");
        }
    }

    /**
     * Writes versionCode as appVersionCodeMain and returns whether it equals the value stored
     * before; the constructor ignores the result.
     */
    public static boolean storeVersionCodeMain(long versionCode) {
        Context context = MyApplication.getAppContext();
        new AppConfig();
        Context applicationContext = context.getApplicationContext();
        SharedPreferences prefs = applicationContext.getSharedPreferences("prefs", 0);
        int storedVersionCode;
        try {
            storedVersionCode = prefs.getInt("appVersionCode", 1034110109);
        } catch (Exception e) {
            storedVersionCode = e instanceof ClassCastException ? (int) prefs.getLong("appVersionCode", 1034110109L) : 1034110109;
        }

        // The previous value defaults to appVersionCode, read with the same int-then-long fallback
        // as the constructor.
        long previousVersionCode = prefs.getLong("appVersionCodeMain", storedVersionCode);
        Context editContext = MyApplication.getAppContext();
        new AppConfig();
        editContext.getApplicationContext().getSharedPreferences("prefs", 0).edit().putLong("appVersionCodeMain", versionCode).apply();
        // Example: a stored main of 1034110109 and a versionCode of 1034110109 return true; any
        // other stored value returns false.
        return versionCode == previousVersionCode;
    }

}
