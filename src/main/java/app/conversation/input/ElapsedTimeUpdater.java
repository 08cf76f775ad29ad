/*
 * Ticks once a second while startTime is positive, showing the time elapsed since startTime. Once
 * timeoutSeconds is reached, it calls onTimeout instead of updating the text.
 */
package app.conversation.input;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.chat.android.util.AppUtil;

import java.util.concurrent.TimeUnit;

public final class ElapsedTimeUpdater implements Runnable
{
    public final TextView timeView;
    public final View rootView;
    public final Runnable onTimeout;
    public final long timeoutSeconds;
    public long startTime;

    public ElapsedTimeUpdater(TextView timeView, View rootView, long timeoutSeconds, BottomViewTask onTimeout)
    {
        this.timeView = timeView;
        this.rootView = rootView;
        this.timeoutSeconds = timeoutSeconds;
        this.onTimeout = onTimeout;
    }

    @Override
    public final void run()
    {
        // A zero or negative startTime stops the loop, since this returns without posting again.
        if (startTime <= 0L)
            return;

        long elapsedMs = System.currentTimeMillis() - startTime;
        long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMs);
        // With timeoutSeconds 60 and a start 65 s ago, onTimeout runs and nothing is rescheduled.
        // At 59 s, the text reads 00:59 and another tick is posted.
        if (elapsedSeconds >= timeoutSeconds)
        {
            onTimeout.run();
            return;
        }

        timeView.setText(DateUtils.formatElapsedTime(elapsedSeconds));
        AppUtil.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
    }
}
