package chat.core.app.notification;

import android.content.Context;

import app.notification.ForegroundServiceConnection;

import com.chat.android.R;
import com.chat.android.service.ForegroundNotificationService;

/**
 * A titled notification of the foreground service, kept while work such as fetching messages
 * goes on; close ends it.
 */
public final class ForegroundNotification {
    public final Context context;
    public final String title;
    public ForegroundServiceConnection connection;

    public ForegroundNotification(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public final synchronized void show() {
        if (this.connection == null) {
            this.connection = ForegroundNotificationService.startNotification(R.drawable.notification_icon, this.context, this.title);
        }
    }

    public final synchronized void close() {
        if (this.connection != null) {
            this.connection.close();
            this.connection = null;
        }
    }
}
