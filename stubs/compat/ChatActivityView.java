// Stand-in for AndroidX Core's NotificationCompat.CallStyle (core 1.9 and later; the build has core
// 1.6.0), under the name the call notifier uses. Type 1 is an incoming call (decline and answer),
// type 2 an ongoing one (hang up). On Android 12 and later the platform's Notification.CallStyle is
// applied; before that the notification stays plain and its content intent opens the call screen.
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

public class ChatActivityView extends NotificationCompat.Style {

    public final int type;
    public final Person person;
    public final PendingIntent hangUpIntent;
    public final PendingIntent declineIntent;
    public final PendingIntent answerIntent;

    public ChatActivityView(int type, Person person, PendingIntent hangUpIntent, PendingIntent declineIntent, PendingIntent answerIntent) {
        this.type = type;
        this.person = person;
        this.hangUpIntent = hangUpIntent;
        this.declineIntent = declineIntent;
        this.answerIntent = answerIntent;
    }

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        if (Build.VERSION.SDK_INT >= 31) {
            builder.getBuilder().setStyle(type == 1
                    ? Notification.CallStyle.forIncomingCall(person.toAndroidPerson(), declineIntent, answerIntent)
                    : Notification.CallStyle.forOngoingCall(person.toAndroidPerson(), hangUpIntent));
        }
    }
}
