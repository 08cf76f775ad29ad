/*
 * Tracks the realtime client's connection and drives reconnect attempts. Disconnect and cancel
 * callbacks go to handleDisconnect, which tears down startup logging and, when the device is
 * online and the user is active, calls tryCreateProfile to make an attempt. onFinish resets the
 * flags and the counter and cancels the failure notification. The flags are shared between these
 * paths: handlingDisconnect suppresses repeated disconnect handling, and retryPending blocks a
 * second attempt while one is outstanding.
 */
package app.connection;

import android.content.Context;

import com.chat.android.MyApplication;
import com.chat.android.R;

import app.base.PreferenceHolder;
import app.call6.CallManager;
import app.click.TaggedHolder;
import app.connect.TaskPhases;
import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import app.logging.AppStartup;
import app.notification.NotificationHelper;

import androidx.core.app.NotificationCompat;

import zh.ReconnectHook;

public final class ConnectionMonitor implements TaskPhases {

  public final Context context;
  /**
   * Set on the first disconnect event and cleared only when tryCreateProfile reaches its attempt
   * block or onFinish runs, so a burst of disconnect callbacks leads to one handling pass.
   */
  public boolean handlingDisconnect = false;
  /**
   * True while an initConnection call is outstanding; it is cleared by handleDisconnect, by
   * onFinish and by the network-lost branch at the retry limit.
   */
  public boolean retryPending = false;
  /**
   * Limits the failure notification to one post per outage; onFinish checks it before cancelling
   * that notification.
   */
  public boolean notificationShown = false;
  /**
   * Attempts made since the last onFinish; a value of 0 selects the first-attempt form of
   * initConnection.
   */
  public int retryCount = 0;
  public final AppStartup logger;
  public final PreferenceHolder preferences;

  public ConnectionMonitor() {
    this.context = MyApplication.getAppContext();
    this.logger = new AppStartup();
    this.preferences = new PreferenceHolder(this.context);
  }

  public static boolean isNetworkAvailable() {
   return ((MyApplication) MyApplication.getInstance()).themeManager.isConnected();
  }

  public final void handleDisconnect() {
    if (!handlingDisconnect) {
      handlingDisconnect = true;
      retryPending = false;
      "a".concat(" meteorIsDisconnected");
      logger.getClass();
      AppStartup.teardown();
      if (isNetworkAvailable()) {
        if (MyApplication.getInstance().isUserActive()) {
          tryCreateProfile();
        }
      }
    }
  }

  @Override
  public final void onStart2() {
    handleDisconnect();
  }

  @Override
  public final void onCancel() {
    handleDisconnect();
  }

  @Override
  public final void onFinish() {
    logger.getClass();
    AppStartup.initialize("a");
    if (notificationShown) {
      NotificationHelper helper = NotificationHelper.getInstance(3);
      helper.notificationManager.cancel(313382);
    }

    retryCount = 0;
    handlingDisconnect = false;
    retryPending = false;
    notificationShown = false;
  }

  public final void tryCreateProfile() {
    boolean isReady = com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession();
    boolean isProfileCreated =
        preferences.sharedPreferences.getBoolean("createProfile", false);

    if (isProfileCreated) {
      if (!isReady) {
        DdpClient ddpClient = ClientHolder.client;

        if (!ddpClient.loginStarted) {
          boolean userActive = ((MyApplication) MyApplication.getInstance()).isUserActive();
          // The limit is 75 when the user is active and online, otherwise 25. The test below is an
          // equality check, so once the counter passes the limit this branch stays skipped until
          // onFinish resets the counter.
          int maxRetries =
              !userActive || !isNetworkAvailable() ? 25 : 75;
          if (retryCount == maxRetries) {
            if (!isNetworkAvailable() && com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
              retryPending = false;
              ddpClient.heartbeat.getClass();
              if (ddpClient.reconnecting) {
                TaggedHolder.refreshStatus();
              }
            }
            // If the application shuts down as idle, no notification is posted and no attempt is
            // made.
            if (MyApplication.getInstance().shutdownIfIdle()) {
              return;
            }
            if (MyApplication.getInstance().isUserActive() && !notificationShown) {
              notificationShown = true;
              NotificationHelper helper = NotificationHelper.getInstance(7);
              String title = context.getString(R.string.canNotConnectToServer);
              String content = helper.context.getResources().getString(R.string.app_name);
              NotificationCompat.Builder builder = helper.getMessageBuilder();
              builder.getClass();
              builder.setContentTitle(content);
              builder.setContentText(title);
              long now = System.currentTimeMillis();
              builder.setWhen(now);
              NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
              style.bigText(title);
              style.setBuilder(helper.getMessageBuilder());
              // Uses the same id that onFinish cancels, so a later successful connection removes
              // this notification.
              helper.notificationManager.notify(313382, helper.getMessageBuilder().build());
            }
          }
          com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession();
          if (preferences.sharedPreferences.getBoolean("createProfile", false)
              && isNetworkAvailable()
              && ddpClient.messageQueue.started) {
            try {
              // Clearing this lets the next disconnect event call back into this method.
              handlingDisconnect = false;
              if (!retryPending && !com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                if (ddpClient.loginStarted) {
                  return;
                }
                retryPending = true;
                ddpClient.subscriptions.put("a", this);
                int attempt = retryCount;
                CallManager callManager = ddpClient.retryPolicy;
                boolean firstAttempt =
                    attempt == 0;
                // Only the very first attempt passes false to initConnection. Later attempts call
                // ReconnectHook.t() first and then pass true.
                if (firstAttempt) {
                  callManager.getClass();
                  CallManager.initConnection(false);
                } else {
                  ReconnectHook.t();
                  callManager.getClass();
                  CallManager.initConnection(true);
                }
                // Example: with the user active and online, attempts are made with counts 0
                // through 74; at 75 the notification is posted, an attempt is still made and the
                // counter moves on to 76.
                retryCount++;
              }
            } catch (Exception ignored) {
            }
          }
        }
      }
    }

  }

}
