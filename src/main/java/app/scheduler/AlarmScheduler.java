/*
 * Sets a one-shot alarm that broadcasts to AlarmManagerScheduler$RetryReceiver time milliseconds
 * from now, on the wall clock. It does nothing for a non-positive delay or when the request list
 * fails the GroupActionDispatcher(27) match.
 */
package app.scheduler;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.chat.android.jobmanager.scheduler.AlarmManagerScheduler$RetryReceiver;

import app.realm.mapping.GroupActionDispatcher;

import app.util.functional.Stream;

import java.util.ArrayList;
import java.util.UUID;

import tasks.BackgroundTasks;

public final class AlarmScheduler implements Scheduler {
    public static final int DEFAULT_FLAGS = 0;

    public final Application application;

    public AlarmScheduler(final Application application) {
        this.application = application;
    }

    @Override
    public final void schedule2(long time, ArrayList request) {
        if (time <= 0) {
            return;
        }
        if (!Stream.fromIterable(request).match(new GroupActionDispatcher(27), 1)) {
            return;
        }

        final long triggerAtMillis = System.currentTimeMillis() + time;
        final AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        final Intent intent = new Intent(application, AlarmManagerScheduler$RetryReceiver.class);
        // A random UUID in the action makes every Intent distinct, so getBroadcast with request
        // code 0 yields a new PendingIntent instead of matching one from an earlier alarm.
        intent.setAction("com.chat.android" + UUID.randomUUID().toString());

        final int overrideFlag = BackgroundTasks.pendingIntentFlags();
        PendingIntent operation = PendingIntent.getBroadcast(application, 0, intent, overrideFlag);

        // RTC_WAKEUP fires at wall-clock time and wakes the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        System.currentTimeMillis();
    }
}
