/*
 * Static helpers for chat screens. isChatActiveWith inspects the foreground ConversationActivity,
 * the screen state and the toolbar subtitle. getLauncherActivityName and getCurrentLocale read
 * package and configuration data, and generateToken builds a string from a RandomSeedHolder seeded
 * with System.nanoTime. The open and notify helpers start activities from the application context
 * or post a UiRunnable. The static fields are shared by the whole process: setBusy writes running
 * under queueLock, and the static initializer creates globalQueue when the class is loaded.
 */
package app.chat.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;

import androidx.appcompat.widget.Toolbar;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.user.member.profile.ShowProfile;
import com.chat.android.util.AppUtil;
import com.chat.android.util.TaskQueue;

import app.chat.ConversationFragment;
import app.chat.conversation.ConversationHelper;
import app.chat.conversation.RandomSeedHolder;
import app.dispatch.RealmQueryHelper;
import ui.registration.UiRunnable;

import java.util.List;
import java.util.Locale;

public abstract class ChatActivityUtils {
    public static long delayMs = 400;
    public static boolean running = false;
    public static boolean paused = false;
    public static final Object queueLock = new Object();
    /**
     * volatile so that any thread reading it sees the queue assigned in the static initializer, or
     * a later replacement.
     */
    public static volatile TaskQueue globalQueue;

    static {
        new TaskQueue("stageQueue");
        globalQueue = new TaskQueue("globalQueue");
    }

    /** Sets running under queueLock and wakes one thread waiting on it, as CallState.reset does. */
    public static void setBusy(boolean busy) {
        // Object.notify needs the caller to hold the monitor, so the write and the wake-up share
        // this block; calling notify outside it would throw IllegalMonitorStateException.
        synchronized (queueLock) {
            running = busy;
            queueLock.notify();
        }
    }

    // Whether the screen is on and the user is looking at the chat with the given talker
    public static boolean isChatActiveWith(String talkerId) {
        // A fragment is taken only when the foreground activity is a ConversationActivity;
        // otherwise it stays null, which makes the check below fail and the method return false.
        ConversationFragment conversationFragment;
        if(MyApplication.getInstance().currentActivity != null && MyApplication.getInstance().currentActivity instanceof ConversationActivity) {
            conversationFragment = ((ConversationActivity) MyApplication.getInstance().currentActivity).conversationFragment;
        } else {
            conversationFragment = null;
        }
        // Every condition must hold, and they are tested left to right: the screen is interactive,
        // screenName is not empty, the fragment and its adapter exist, the fragment's talkerId
        // matches, and the activity has an actionBarController. Because of short-circuiting,
        // talkerId is dereferenced only once the earlier checks pass, and a null talkerId then
        // throws NullPointerException.
        if (
                ((PowerManager) MyApplication.getAppContext().getSystemService(Context.POWER_SERVICE)).isInteractive() &&
                        !MyApplication.getInstance().screenName.equals("") && conversationFragment != null &&
                        conversationFragment.adapter != null && talkerId.equals(conversationFragment.talkerId) &&
                        MyApplication.getInstance().currentActivity != null && MyApplication.getInstance().currentActivity instanceof ConversationActivity &&
                        ((ConversationActivity)MyApplication.getInstance().currentActivity).actionBarController != null) {
            ConversationHelper actionBarController = ((ConversationActivity) MyApplication.getInstance().currentActivity).actionBarController;
            // && binds tighter than ||, so this reads as (target set, subtitle set and subtitle
            // equal to the online, typing or recordingAudio string) || isUserActive(). An active
            // user alone therefore returns true, even when the toolbar target is null.
            if (actionBarController.target != null && ((Toolbar) actionBarController.target).getSubtitle() != null &&
                    (((Toolbar) actionBarController.target).getSubtitle().equals(
                            ((ConversationActivity) actionBarController.host).getString(R.string.online)) ||
                    ((Toolbar) actionBarController.target).getSubtitle().equals(
                            ((ConversationActivity) actionBarController.host).getString(R.string.typing)) ||
                    ((Toolbar) actionBarController.target).getSubtitle().equals(
                            ((ConversationActivity) actionBarController.host).getString(R.string.recordingAudio))) ||
                    MyApplication.getInstance().isUserActive()) {
                return true;
            }
        }
        return false;
    }

    // Get the launcher activity name of this app
    public static String getLauncherActivityName() {
        // Returns the first launcher activity whose package equals this app's package, compared
        // case-insensitively. It returns null when nothing matches, and any exception is swallowed
        // and also gives null.
        try {
            PackageManager pm = MyApplication.getAppContext().getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(mainIntent, 0);
            for (ResolveInfo resolveInfo : resolveInfoList) {
                // queryIntentActivities lists launcher entries of every installed app, so entries
                // from other packages are skipped here.
                if (resolveInfo.activityInfo.applicationInfo.packageName.equalsIgnoreCase(
                        AppUtil.getPackageName()
                )) {
                    return resolveInfo.activityInfo.name;
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static Locale getCurrentLocale() {
        // Takes index 0 of the configuration's locale list, which is the user's top-priority
        // locale.
        return MyApplication.getAppContext().getResources().getConfiguration().getLocales().get(0);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Build a token of the holder's length from the current time
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public static String generateId() {
        return generateToken();
    }

    public static String generateToken() {
        String newStr = "";
        RandomSeedHolder sec = new RandomSeedHolder("" + System.nanoTime());
        long[] nums = {123456789101112L};
        long secret = 123456789101112L % 100;
        String key = (String) sec.key;
        // secret is the fixed constant mod 100, which is 12. With a 10-character key, keyChar is
        // key.charAt(2), and it becomes the token's first character.
        char keyChar = key.charAt((int) (secret % key.length()));
        StringBuilder tokenBuilder = new StringBuilder(sec.tokenLength).append(keyChar);
        long num = nums[0];
        String secT = RandomSeedHolder.combine(key,
                RealmQueryHelper.concat(new StringBuilder().append(keyChar), (String) sec.salt, key)
                        .substring(0, key.length()));
        int length = secT.length();
        // Writes num in base secT.length(), using secT's characters as digits and prepending each
        // one, so the most significant digit comes first. For example, with a 10-character secT,
        // each of the 15 decimal digits of 123456789101112 picks secT.charAt(digit). An empty secT
        // makes num % length throw ArithmeticException.
        do {
            int polyIndex = (int) (num % length);
            if (polyIndex >= 0 && polyIndex < secT.length()) {
                newStr = secT.charAt(polyIndex) + newStr;
            }
            num = num / length;
        } while (num > 0L);
        String token = tokenBuilder.append(newStr).toString();
        // Pad the token with characters from the charset
        if (token.length() < sec.tokenLength) {
            long replaceIndex = (token.charAt(0) + secret) % ((String) sec.charset).length();
            token = ((String) sec.charset).charAt((int) replaceIndex) + token;
            if (token.length() < sec.tokenLength) {
                long replaceIndex2 = (secret + token.charAt(2)) % ((String) sec.charset).length();
                token = token + ((String) sec.charset).charAt((int) replaceIndex2);
            }
        }
        int k = secT.length() / 2;
        String localKey = secT;
        String fMid;
        // Each round combines localKey with itself, puts its tail from k on the left and its first
        // k characters on the right, then keeps tokenLength centred characters if the token is too
        // long. For example, 26 characters with tokenLength 20 give excess 6 and start 3, so
        // characters 3 to 22 are kept. A token already at or above tokenLength skips this loop and
        // is returned untrimmed.
        while (token.length() < sec.tokenLength) {
            localKey = RandomSeedHolder.combine(localKey, localKey);
            fMid = localKey.substring(k);
            token = fMid + token + localKey.substring(0, k);
            int excess = token.length() - sec.tokenLength;
            if (excess > 0) {
                int start = excess / 2;
                token = token.substring(start, sec.tokenLength + start);
            }
        }
        return token;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Handy Actions
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static void openConversation(String talkerId) {
        Intent ss = ConversationActivity.createTalkerIntent(MyApplication.getAppContext(), talkerId);
        // The application context is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it.
        ss.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getAppContext().startActivity(ss);
    }

    public static void openTabController() {
        Context context = MyApplication.getAppContext();
        Intent mainActivity = new Intent(context, TabControllerActivity.class);
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getAppContext().startActivity(mainActivity);
    }

    public static void openTabControllerNewTask() {
        Context context = MyApplication.getAppContext();
        Intent mainActivity = new Intent(context, TabControllerActivity.class);
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TASK with NEW_TASK clears the existing task before launch, so the tab controller
        // becomes the root of the task.
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(mainActivity);
    }

    /**
     * Builds the same intent as openTabController: only FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void openTabControllerClearTop() {
        Context context = MyApplication.getAppContext();
        Intent mainActivity = new Intent(context, TabControllerActivity.class);
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getAppContext().startActivity(mainActivity);
    }

    public static void notifyTabController(boolean refresh) {
        TabControllerActivity activityControllerActivity;
        if(MyApplication.getInstance().currentActivity != null &&
                MyApplication.getInstance().currentActivity instanceof TabControllerActivity) {
            activityControllerActivity = (TabControllerActivity) MyApplication.getInstance().currentActivity;
        } else {
            activityControllerActivity = null;
        }
        if(activityControllerActivity != null) {
            // currentActivity is read again before posting. If it changed after the first check,
            // the UiRunnable receives null.
            if(MyApplication.getInstance().currentActivity != null &&
                    MyApplication.getInstance().currentActivity instanceof TabControllerActivity) {
                activityControllerActivity = (TabControllerActivity) MyApplication.getInstance().currentActivity;
            } else {
                activityControllerActivity = null;
            }
            AppUtil.runOnUiThread(new UiRunnable(1, activityControllerActivity, refresh));
        }
    }

    public static void openProfile(String senderTalkerId) {
        Intent mIntent = new Intent(MyApplication.getAppContext(), ShowProfile.class);
        // The sender's id travels under the extra key "talkerId".
        mIntent.putExtra("talkerId", senderTalkerId);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getAppContext().startActivity(mIntent);
    }
}
