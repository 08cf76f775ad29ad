package com.chat.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.text.BidiFormatter;

import com.chat.android.MyApplication;

import java.text.NumberFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's static helpers: the main-thread handler and a background executor, the app's name and
 * package, number formatting for the UI, battery-optimization and memory checks, and the
 * clipboard.
 */
public final class AppUtil {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler handler = mainHandler;

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private AppUtil() {
    }

    /** Posts the task to the main thread, after any already queued there. */
    public static void post(Runnable task) {
        mainHandler.post(task);
    }

    public static void postToMain(Runnable task) {
        post(task);
    }

    public static void runTask(Runnable task) {
        post(task);
    }

    /** Runs the task at once when already on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    public static void runOnMain(Runnable task) {
        runOnUiThread(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void runOnMainDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    /** Runs the task on a background thread. */
    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static void runAsync(Runnable task) {
        execute(task);
    }

    public static String getPackageName() {
        return MyApplication.getAppContext().getPackageName();
    }

    public static String getAppPackage() {
        return getPackageName();
    }

    public static String getAppId() {
        return getPackageName();
    }

    /** The label the launcher shows for the app. */
    public static String getAppName() {
        Context context = MyApplication.getAppContext();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label != null ? label.toString() : context.getPackageName();
    }

    public static String getAppLabel() {
        return getAppName();
    }

    public static String appName() {
        return getAppName();
    }

    /** The app's name, the title of the permission rationale dialogs. */
    public static String getRationaleButtons() {
        return getAppName();
    }

    public static String getRequiredPermissions() {
        return getAppName();
    }

    /** The activity in the foreground, or null when none is. */
    public static Activity getTopActivity() {
        return MyApplication.getInstance().currentActivity;
    }

    /** A name wrapped for its own text direction, so that it shows whole inside other text. */
    public static String getDisplayName(String name) {
        if (name == null) {
            return "";
        }
        return BidiFormatter.getInstance().unicodeWrap(name);
    }

    /** A count in the digits of the current locale. */
    public static String formatCount(long count) {
        return NumberFormat.getIntegerInstance().format(count);
    }

    public static String formatNumber(long number) {
        return formatCount(number);
    }

    public static String formatCounter(long counter) {
        return formatCount(counter);
    }

    public static String formatLimit(long limit) {
        return formatCount(limit);
    }

    /** A size in megabytes, in the digits of the current locale. */
    public static String formatFileSize(long megabytes) {
        return formatCount(megabytes);
    }

    /** The long as an int; a value out of the int range throws. */
    public static int toInt(long value) {
        int result = (int) value;
        if (result != value) {
            throw new IllegalArgumentException("Out of int range: " + value);
        }
        return result;
    }

    /** The long clamped to the int range. */
    public static int saturatedCast(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    public static boolean isLowRamDevice(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager != null && activityManager.isLowRamDevice();
    }

    public static boolean isLowMemory(Context context) {
        return isLowRamDevice(context);
    }

    /** Whether the system still optimizes the app's battery use, so background work may stop. */
    public static boolean isBatteryOptimized(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static boolean isBatteryOptimizationActive(Context context) {
        return isBatteryOptimized(context);
    }

    public static boolean hasBatteryExemption(Context context) {
        return isBatteryOptimized(context);
    }

    public static boolean needsPermission(Context context) {
        return isBatteryOptimized(context);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }
}
