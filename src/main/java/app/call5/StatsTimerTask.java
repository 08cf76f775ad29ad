/*
 * TimerTask that on each tick posts a TaskRunnable wrapping the stats callback through
 * AppUtil.post, so the timer thread itself only schedules the work.
 */
package app.call5;

import java.util.TimerTask;

import org.webrtc.RTCStatsCollectorCallback;

import app.events.TaskRunnable;

import com.chat.android.util.AppUtil;

import app.dispatch.MultiTaskCallback;

public final class StatsTimerTask extends TimerTask {
   public static final int DEFAULT_MODE = 0;
   public final RTCStatsCollectorCallback callback;

   public StatsTimerTask(MultiTaskCallback multiTaskCallback) {
      this.callback = multiTaskCallback;
   }

   @Override
   public final void run() {
      AppUtil.post(new TaskRunnable(this.callback, 14));
   }
}
