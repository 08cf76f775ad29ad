package app.chat.timer;

import com.bumptech.glide.ConnectionAndImageHelpers;
import com.chat.android.MyApplication;

import app.ddp.ClientHolder;
import app.ddp.DdpClient;

import java.util.Timer;

public final class IdleTimer {

    public static IdleTimer instance;

    public IdleCheckTask task;
    public String chatId;
    public long lastActivity;
    public Timer timer;

    /**
     * Cancels the timer. When the foreground flag is set and a call or sync flag is set,
     * first sends setStopWriting for the chat.
     */
    public void stopIfIdle() {
        // If the app is NOT in foreground, full reset.
        if (!MyApplication.getInstance().isAppInForeground) {
            Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
                timer.purge();
                this.timer = null;
                task.cancel();
            }
            MyApplication.getInstance().isAppInForeground = false;
            // Only this path drops the singleton; the foreground path keeps it.
            instance = null;
            return;
        }

        String chatId = this.chatId;
        // setStopWriting goes out only for a non-empty chat id and only when a call or sync flag
        // was set. Both flags are cleared before the call.
        if (chatId != null && !chatId.isEmpty() && ConnectionAndImageHelpers.hasServerSession()
                && (MyApplication.getInstance().hasCallStarted || MyApplication.getInstance().hasPendingSync)) {
            // Clear the in-call / sync-pending flags.
            MyApplication.getInstance().hasCallStarted = false;
            MyApplication.getInstance().hasPendingSync = false;

            Object[] params = {chatId};
            String[] names = DdpClient.SUPPORTED_VERSIONS;
            // No result callback is passed, so the outcome of the call is not observed here.
            ClientHolder.client.call("setStopWriting", params, null);
        }

        // The timer is set to null, so repeated calls skip the cancel block.
        Timer timer2 = this.timer;
        if (timer2 != null) {
            timer2.cancel();
            timer2.purge();
            this.timer = null;
            task.cancel();
        }
        // The foreground flag ends up false on every path out of this method.
        MyApplication.getInstance().isAppInForeground = false;
    }
}
