/*
 * Fans one error out to every non-null ResultListener in the queue. Each delivery is posted as a
 * DispatchRunnable to a Handler on the main looper, so listeners run on the UI thread whatever
 * thread called onError.
 */
package app.connect;

import android.os.Handler;
import android.os.Looper;

import app.click.DispatchRunnable;
import app.results.ResultListener;

import java.util.LinkedList;

public final class ErrorDispatcher implements ResultListener {

  public final LinkedList queue;
  public final Handler handler;

  public ErrorDispatcher() {
    this.queue = new LinkedList<>();
    this.handler = new Handler(Looper.getMainLooper());
  }

  public final void onError(Exception error) {
    for (ResultListener listener : (LinkedList<ResultListener>) queue) {
      if (listener != null) {
        handler.post(new DispatchRunnable(22, listener, error));
      }
    }
  }
}
