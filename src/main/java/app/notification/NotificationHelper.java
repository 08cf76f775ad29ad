/*
 * Builds and posts message and missed-call notifications from counts read out of a Realm.
 * getInstance hands out one shared instance, which keeps a lazily created NotificationCompat
 * builder for each kind. Each builder's channel depends on MessagingDefaults.mode and on
 * channelConfig, and getInstance clears channelConfig, so callers set it afterwards.
 * showNotification counts unread messages and call records, refreshes the launcher badge, then
 * picks a launch intent and a builder, fills in the summary and posts it under a fixed id for its
 * kind. clearAll cancels all notifications and resets the counters and the tracked callers.
 */
package app.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import app.chat.model.DeviceRecord;

import app.chat.sync.ChatQueries;

import app.chat.util.ChatActivityUtils;

import app.model2.LastMessage;

import com.bumptech.glide.manager.ChatChannelSettings;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.service.CallService;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.util.AppUtil;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmCollectionIterator;
import io.realm.OrderedRealmCollectionImpl;
import io.realm.internal.OsResultsIterator;

import java.util.HashSet;

import androidx.core.app.NotificationCompat;

import tasks.BackgroundTasks;

import messaging.MessagingDefaults;

public final class NotificationHelper {
    /**
     * Instance for getInstance's double-checked locking; volatile so no thread sees it half-built.
     */
    public static volatile NotificationHelper instance;
    public final Context context;

    /**
     * Refreshed by every createBuilder call, and the constructor makes one, so it is set once an
     * instance exists.
     */
    public NotificationManager notificationManager;

    /**
     * defaultBuilder carries direct-message notifications, callBuilder (made by type 2) is the one
     * showNotification uses for group messages, and missedCallBuilder is made by types 4 and 5.
     */
    public NotificationCompat.Builder defaultBuilder;
    public NotificationCompat.Builder callBuilder;
    public NotificationCompat.Builder missedCallBuilder;

    /**
     * Device ids gathered on the call path of showNotification. Being a set, a caller seen again
     * counts once. Its size is the person count in the missed-call text and decides the call
     * launch intent. Only clearAll empties it.
     */
    public final HashSet activeNotifications = new HashSet<>();
    /**
     * Sizes of the direct (isGroup false) and group LastMessage queries from the last message-path
     * showNotification. The call path leaves them as they were. A value of exactly 1 makes a tap
     * open that conversation directly.
     */
    public int messageCount = 0;
    public int groupMessageCount = 0;
    /**
     * Its boolean c routes to silent_I, its b is used as a channel id and its v as a sound URI.
     * Cleared by every getInstance.
     */
    public ChatChannelSettings channelConfig;

    /**
     * The type only picks the small icon (4 call, 5 videocam, otherwise the app icon) and which
     * builder field createBuilder fills.
     */
    public NotificationHelper(int notificationType) {
        context = MyApplication.getAppContext();
        int smallIconId = R.drawable.notification_icon;
        if (notificationType == 4) {
            smallIconId = R.drawable.ic_baseline_call_24;
        } else if (notificationType == 5) {
            smallIconId = R.drawable.ic_baseline_videocam_24;
        }

        createBuilder(notificationType, smallIconId);
    }

    /**
     * Only the first call's notificationType is used. Later calls return the same instance and
     * only clear channelConfig.
     */
    public static NotificationHelper getInstance(int notificationType) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(notificationType);
                }
            }
        }
        instance.channelConfig = null;
        return instance;
    }

    /**
     * In mode 0, uses channel b when hasChannel passes, else message_I2. Any other mode uses
     * missed_call_I2 for the missed-call builder and others_I for every other builder. A null
     * builder is ignored.
     */
    public void applyChannel(NotificationCompat.Builder builder) {
        if (builder != null) {
            if (MessagingDefaults.mode == 0) {
                builder.setChannelId(hasChannel() ? (String) channelConfig.b : "message_I2");
            } else {
                if (builder == missedCallBuilder) {
                    builder.setChannelId("missed_call_I2");
                } else {
                    builder.setChannelId("others_I");
                }
            }
        }
    }

    /**
     * A new builder gets its channel inside createBuilder. An existing one is re-pointed on each
     * call, to silent_I when channelConfig.c is true and otherwise through applyChannel, because
     * channelConfig may have changed since it was built.
     */
    public NotificationCompat.Builder getCallBuilder() {
        if (callBuilder == null) {
            createBuilder(2, R.drawable.notification_icon);
        } else {
            if (channelConfig != null && channelConfig.c) {
                callBuilder.setChannelId("silent_I"); // set if muted
            } else {
                applyChannel(callBuilder);
            }
        }
        return callBuilder;
    }

    /**
     * Created with type 1 on first use; afterwards only its channel is refreshed.
     */
    public NotificationCompat.Builder getMessageBuilder() {
        if (defaultBuilder == null) {
            createBuilder(1, R.drawable.notification_icon);
        } else {
            applyChannel(defaultBuilder);
        }
        return defaultBuilder;
    }

    /**
     * The two extras tell the tab screen whether the tap came from a message or a call
     * notification.
     */
    public Intent createContentIntent(boolean isMsg, boolean isCall) {
        Intent intent = new Intent(context, TabControllerActivity.class);
        intent.putExtra("IS_MESSAGE_NOTIFICATION", isMsg);
        intent.putExtra("IS_CALL_NOTIFICATION", isCall);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * If cancelAll throws, the exception is swallowed and the set and both counts keep their
     * values, because the resets come after it.
     */
    public void clearAll() {
        try {
            notificationManager.cancelAll();
            activeNotifications.clear();
            messageCount = 0;
            groupMessageCount = 0;
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a builder with the shared settings and stores it by type. 1, 6 and 7 fill
     * defaultBuilder, 2 fills callBuilder, and 4 and 5 fill missedCallBuilder. Any other type
     * builds one that is not kept.
     */
    public void createBuilder(int notificationType, int smallIcon) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = null;

        if (MessagingDefaults.mode == 0) {
            builder = new NotificationCompat.Builder(context, "message_I2");

        } else {
            builder = new NotificationCompat.Builder(context, "others_I");
        }

        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        builder.setAutoCancel(true);
        // NotificationCompat's PRIORITY_HIGH is 1 and VISIBILITY_PUBLIC is 1, so the full content
        // also shows on the lock screen.
        builder.setPriority(1);
        builder.setSmallIcon(smallIcon);
        builder.setVisibility(1);

        if (notificationType == 1 || notificationType == 6 || notificationType == 7) {

            defaultBuilder = builder;

        } else if (notificationType == 2) {


            // When c is true, uses silent_I at priority -1 (PRIORITY_LOW). Otherwise uses custom
            // channel b if it is registered. If neither holds, the mode's default channel stays.
            if (channelConfig != null && channelConfig.c) {
                builder.setChannelId("silent_I");
                builder.setPriority(-1);
            } else if (hasChannel()) {
                builder.setChannelId((String) channelConfig.b);
            }

            callBuilder = builder;

        } else if (notificationType == 4 || notificationType == 5) {

            missedCallBuilder = builder;
        }
    }

    /**
     * True only when channelConfig exists, its v is a non-empty string and, on API 26 and above,
     * the system already has a channel with id b. Below 26 the sound string alone decides.
     * Example: v set but b never registered on API 30 gives false, so callers fall back to
     * message_I2.
     */
    public boolean hasChannel() {
        if (channelConfig != null) {
            String soundUri = (String) channelConfig.v;
            boolean result = soundUri != null && !soundUri.isEmpty();
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager notificationManager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                result = result && notificationManager.getNotificationChannel((String) channelConfig.b) != null;
            }

            return result;
        } else {
            return false;
        }
    }

    /**
     * Negative counts become 0. The launcher class is an empty string when ChatActivityUtils
     * returns null.
     */
    public void updateBadge(int count) {
        if (count < 0) {
            count = 0;
        }

        String launcherClassName = ChatActivityUtils.getLauncherActivityName() != null ? ChatActivityUtils.getLauncherActivityName() : "";
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", AppUtil.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);

        this.context.sendBroadcast(intent);
    }

    /**
     * Fills the builder only when both counts are non-zero and reports whether it did; on false
     * the caller posts nothing. Example: 5 messages in 2 groups sets content info "5", number 5
     * and the groups string formatted with 5 and 2.
     */
    public boolean updateSummary(int numberMsg, int totalPerson, boolean isGroup, NotificationCompat.Builder builder) {
        if (numberMsg != 0 && totalPerson != 0) {
            String str = isGroup ? this.context.getString(R.string.MessageNotifier_d_new_messages_in_d_groups, numberMsg, totalPerson) :
                    this.context.getString(R.string.MessageNotifier_d_new_messages_in_d_conversations, numberMsg, totalPerson);
            String displayNumber = String.valueOf(numberMsg);

            builder.setContentInfo(displayNumber);
            builder.setNumber(numberMsg);
            builder.setContentText(str);

            return true;
        }
        return false;
    }

    /**
     * isMessage selects the message path, otherwise the missed-call path. isCall only matters when
     * the missed-call builder must be created, where true picks the video icon. chatMemberId has
     * isEmpty called on it on the message path, so it must not be null there.
     */
    public void showNotification(String chatMemberId, boolean isMessage, boolean isCall, io.realm.n0_2 backgroundRealm) {

        int totalMyMsgCount;
        int totalPersonMsgCount;
        int totalMyGroupMsgCount;

        int totalMissVideoCallCount = 0;
        int totalMissVoiceCallCount = 0;
        int totalMissCallPerson = 0;

        // The sizes of two LastMessage queries on unReadMessageCount and lastMessageTimeStamp
        // become messageCount and groupMessageCount. The queries differ only in isGroup, false for
        // the first and true for the second.
        if (isMessage) {
            RealmQuery<LastMessage> my_r = backgroundRealm.where(LastMessage.class);
            my_r.o(0, "unReadMessageCount");
            my_r.h("isGroup", Boolean.FALSE);
            my_r.y("lastMessageTimeStamp", 2);

            OrderedRealmCollectionImpl forCount = my_r.l();
            messageCount = forCount.size();

            RealmQuery<LastMessage> my_r1 = backgroundRealm.where(LastMessage.class);
            my_r1.o(0, "unReadMessageCount");
            my_r1.h("isGroup", Boolean.TRUE);
            my_r1.y("lastMessageTimeStamp", 2);
            OrderedRealmCollectionImpl forCountG = my_r1.l();
            groupMessageCount = forCountG.size();

        } else {
            // Each DeviceRecord row matched by the type query adds its device id to
            // activeNotifications, but only when its device name is non-empty.
            RealmQuery<DeviceRecord> my_r1 = backgroundRealm.where(DeviceRecord.class);
            my_r1.r("type");
            my_r1.y("id", 1);
            OrderedRealmCollectionImpl mlist = my_r1.l();

            if (mlist.size() > 0) {
                OsResultsIterator iter = new RealmCollectionIterator(mlist);
                while (iter.hasNext()) {
                    DeviceRecord item = (DeviceRecord) iter.next();
                    String CallerName = item.getDeviceName();
                    if (CallerName != null && !CallerName.isEmpty()) {
                        activeNotifications.add(item.getDeviceId());
                    }
                }
            }
        }

        // Recomputed on both paths because the badge total needs them.
        totalMyMsgCount = ChatQueries.countUnreadMessages(backgroundRealm, false);
        totalMyGroupMsgCount = ChatQueries.countUnreadMessages(backgroundRealm, true);
        totalPersonMsgCount = totalMyMsgCount + totalMyGroupMsgCount;

        // Queries with type VOICE and VIDEO count the two missed-call kinds. A third query, built
        // like the call-path one, counts every matched record for the badge and the final
        // notification number.
        RealmQuery<DeviceRecord> my_r2 = backgroundRealm.where(DeviceRecord.class);
        my_r2.k("type", "VOICE");
        my_r2.y("id", 1);
        OrderedRealmCollectionImpl calllist1 = my_r2.l();
        totalMissVoiceCallCount = calllist1.size();

        RealmQuery<DeviceRecord> my_r3 = backgroundRealm.where(DeviceRecord.class);
        my_r3.k("type", "VIDEO");
        my_r3.y("id", 1);
        OrderedRealmCollectionImpl calllist2 = my_r3.l();
        totalMissVideoCallCount = calllist2.size();

        RealmQuery<DeviceRecord> my_r4 = backgroundRealm.where(DeviceRecord.class);
        my_r4.r("type");
        my_r4.y("id", 1);
        OrderedRealmCollectionImpl calllist3 = my_r4.l();
        totalMissCallPerson = calllist3.size();
        // Example: 4 direct plus 2 group unread messages and 3 matched records give a badge of 9.
        int finalCount = totalPersonMsgCount + totalMissCallPerson;

        updateBadge(finalCount);

        boolean isGroup = (ChatQueries.findGroupByServerId(chatMemberId, backgroundRealm) != null);

        Intent launchIntent;
        // Opens the conversation directly only when the count for its kind is exactly 1.
        // Otherwise, or with an empty id, opens the tab screen flagged as a message. On the call
        // path, the call flag is used only while callers are tracked.
        if (isMessage) {
            if (!chatMemberId.isEmpty()) {
                if (!isGroup && messageCount == 1) {
                    launchIntent = ConversationActivity.createNewTaskIntent(context, chatMemberId);
                } else if (isGroup && groupMessageCount == 1) {
                    launchIntent = ConversationActivity.createNewTaskIntent(context, chatMemberId);
                } else {
                    launchIntent = createContentIntent(true, false);
                }
            } else {
                launchIntent = createContentIntent(true, false);
            }
        } else {
            if (activeNotifications.size() > 0) {
                launchIntent = createContentIntent(false, true);
            } else {
                launchIntent = createContentIntent(true, false);
            }
        }

        PendingIntent contentIntent = null;
        try {
            // Using the current time as request code usually yields a separate PendingIntent, so
            // FLAG_UPDATE_CURRENT leaves earlier notifications' intents alone. On
            // SecurityException, contentIntent stays null and the notification has no tap action.
            contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), launchIntent, BackgroundTasks.pendingIntentFlag() | PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (SecurityException se) {
        }

        NotificationCompat.Builder mBuilder = null;
        if (isMessage) {
            int msgcount;
            int totcount;
            // Group summaries go through callBuilder and direct ones through defaultBuilder, each
            // with its own total and conversation count.
            if (isGroup) {
                msgcount = totalMyGroupMsgCount;
                totcount = groupMessageCount;
                mBuilder = getCallBuilder();
            } else {
                msgcount = totalMyMsgCount;
                totcount = messageCount;
                mBuilder = getMessageBuilder();
            }

            if (updateSummary(msgcount, totcount, isGroup, mBuilder)) {
                Uri messageSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                boolean silent = true;
                // play a sound only when not muted, in call state 10, and no voice note is being recorded
                if ((channelConfig == null || !channelConfig.c) && CallService.currentState == 10) {
                    if (MyApplication.getInstance().currentActivity == null
                            || !(MyApplication.getInstance().currentActivity instanceof ConversationActivity)
                            || ((ConversationActivity) MyApplication.getInstance().currentActivity).bottomView.audioRecorderView.isIdle()) {
                        silent = false;
                    }
                }

                // The channel id is silent_I when silent, else message_I2, which is replaced by
                // channel b with sound v when hasChannel passes.
                String sound_key = (silent ? "silent_I" : "message_I2");
                Uri sound_uri = messageSound;

                if (!silent) {
                    if (hasChannel()) {
                        sound_key = (String) channelConfig.b;
                        sound_uri = Uri.parse((String) channelConfig.v);
                    }
                }

                mBuilder.setChannelId(sound_key);
                mBuilder.setContentIntent(contentIntent);
                mBuilder.setCategory("msg");

                mBuilder.setWhen(System.currentTimeMillis());
                mBuilder.setNumber(msgcount);

                // From API 26 the channel owns the sound, so it is set on the builder only below
                // 26, and cleared there when silent.
                if (Build.VERSION.SDK_INT < 26)
                    mBuilder.setSound(!silent ? sound_uri : null);

                // Attaches a big-text style with an empty big title to mBuilder before build.
                NotificationCompat.BigTextStyle bigtext = new NotificationCompat.BigTextStyle();
                bigtext.setBigContentTitle("");
                bigtext.setBuilder(mBuilder);

                // Group and direct summaries each have a fixed id, so each new post replaces the
                // previous one of its kind.
                notificationManager.notify((isGroup ? 313030 : 313388), mBuilder.build());
            }
        } else {
            // The missed-call builder is created on first use and otherwise re-pointed by
            // applyChannel. mBuilder is read again below because createBuilder stores into the
            // field, not into this local.
            int totalcalls = activeNotifications.size();
            mBuilder = missedCallBuilder;
            if (mBuilder == null) {
                if (isCall) {
                    createBuilder(5, R.drawable.ic_baseline_videocam_24);
                } else {
                    createBuilder(4, R.drawable.ic_baseline_call_24);
                }
            } else {
                applyChannel(mBuilder);
            }

            mBuilder = missedCallBuilder;

            // Nothing is posted unless at least one VOICE or VIDEO record exists and at least one
            // caller is tracked.
            int totalmissedcalls = totalMissVoiceCallCount + totalMissVideoCallCount;
            if (totalmissedcalls != 0) {
                if (totalcalls != 0) {
                    // The branches choose the text and icon for only video, only voice, or both.
                    // Example: 2 video and 0 voice calls from 1 caller shows 2 with the video
                    // string formatted with 2 and 1.
                    if (totalMissVideoCallCount > 0 && totalMissVoiceCallCount == 0) {
                        mBuilder.setContentInfo(String.valueOf(totalMissVideoCallCount));
                        mBuilder.setNumber(totalMissVideoCallCount);
                        mBuilder.setSmallIcon(R.drawable.baseline_missed_video_call_24);
                        mBuilder.setContentText(context.getString(R.string.MessageNotifier_d_new_video_calls_in_d_persons, totalMissVideoCallCount, totalcalls));
                    } else if (totalMissVideoCallCount == 0 && totalMissVoiceCallCount > 0) {
                        mBuilder.setContentInfo(String.valueOf(totalMissVoiceCallCount));
                        mBuilder.setNumber(totalMissVoiceCallCount);
                        mBuilder.setSmallIcon(R.drawable.baseline_phone_missed_24);
                        mBuilder.setContentText(context.getString(R.string.MessageNotifier_d_new_voice_calls_in_d_persons, totalMissVoiceCallCount, totalcalls));
                    } else if (totalMissVideoCallCount > 0 && totalMissVoiceCallCount > 0) {
                        mBuilder.setContentInfo(String.valueOf(totalmissedcalls));
                        mBuilder.setNumber(totalmissedcalls);
                        mBuilder.setSmallIcon(R.drawable.baseline_phone_missed_24);
                        mBuilder.setContentText(context.getString(R.string.MessageNotifier_d_new_calls_in_d_persons, totalmissedcalls, totalcalls));
                    }


                    // Overrides whatever channel applyChannel set.
                    mBuilder.setChannelId("missed_call_I2");
                    mBuilder.setContentIntent(contentIntent);
                    mBuilder.setCategory("call");

                    Context paramContext = MyApplication.getAppContext();
                    PendingIntent deleteIntent = null;
                    try {
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one delete PendingIntent
                        // for every post. A SecurityException leaves it null.
                        deleteIntent = PendingIntent.getBroadcast(paramContext, 0, new Intent("NOTIFICATION_DELETED_MISSED_CALL"), BackgroundTasks.pendingIntentFlag() | PendingIntent.FLAG_UPDATE_CURRENT);
                    } catch (SecurityException se) {
                    }
                    mBuilder.setDeleteIntent(deleteIntent);
                    mBuilder.setWhen(System.currentTimeMillis());
                    // Replaces the number set in the branch above with the count of every record
                    // matched by the type query.
                    mBuilder.setNumber(totalMissCallPerson);


                    if (Build.VERSION.SDK_INT < 26) {
                        Uri alertUri = (Uri.parse("android.resource://" + AppUtil.getPackageName() + "/raw/missed_notification"));
                        mBuilder.setSound(alertUri);
                    }

                    NotificationCompat.BigTextStyle bigtext = new NotificationCompat.BigTextStyle();//missed call
                    bigtext.setBigContentTitle("");
                    bigtext.setBuilder(mBuilder);

                    // One fixed id, so a newer missed-call summary replaces the older one.
                    notificationManager.notify(313381, mBuilder.build());// missed call.
                }
            }
        }
    }

}
