/*
 * Starts the app's background work once the user is logged in with a profile and the screen is on.
 * startServices checks the saveLogin and createProfile preferences and the started flag, marks the
 * instance started, and resets job-service state. It then queues transfer and sound-migration
 * tasks. Finally it either begins a fresh connection through a new ConnectionMonitor or, when a
 * server session already exists, subscribes the client to its collections.
 */
package app.connection;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.chat.android.MyApplication;

import app.base.AppConfig;
import app.call6.SubscriptionManager;
import app.chat.sync.TransferStateTask;
import app.chat.util.ChatActivityUtils;
import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import app.executor.FifthTaskQueue;
import app.executor.FourthTaskQueue;
import app.jobs2.ServiceOperationsJob;
import app.logging.AppStartup;
import app.notification.NotificationChannelManager;
import app.notification.SoundMigrationTask;
import app.scheduler.JobSchedulerScheduler;

public final class ServiceStarter {

  public boolean started = false;

  /**
   * Any mode other than 2 creates an instance already marked started, so its startServices call
   * does nothing; only mode 2 leaves the instance able to run.
   */
  public ServiceStarter(int mode) {
    if (mode != 2) {
      this.started = true;
    }
  }
  public ServiceStarter(boolean started) {
    this.started = started;
  }

  public ServiceStarter() {}

  public void startServices() {
    Context save =
        (Context) MyApplication.getAppContext();
    new AppConfig();
    boolean loggedIn =
        save.getApplicationContext()
            .getSharedPreferences("prefs", 0)
            .getBoolean("saveLogin", false);
    if (loggedIn) {
      Context appContext =
          MyApplication.getAppContext();
      new AppConfig();
      boolean profileCreated =
          appContext.getApplicationContext()
              .getSharedPreferences("prefs", 0)
              .getBoolean("createProfile", false);

      // Both preferences are read fresh from the prefs file on each call; if either is false, or
      // this instance has already started, the method returns with no side effects.
      if (profileCreated && !this.started) {
      boolean activityPaused = ChatActivityUtils.paused;
      PowerManager pm =
          (PowerManager)
              MyApplication.getAppContext()
                  .getSystemService(Context.POWER_SERVICE);
      // With the screen off, started stays false, so a later call can still perform the startup.
      if (pm.isInteractive()) {
        // Set before the work below, so further calls on this instance return early even if a
        // later step throws.
        this.started = true;
        int androidVersion = Build.VERSION.SDK_INT;
        if (androidVersion >= Build.VERSION_CODES.O) {
          JobSchedulerScheduler.jobCount = 0;
        }

        ServiceOperationsJob jobService =
            ((MyApplication) MyApplication.getInstance())
                .networkMonitor.getPersistentJobRequest();
        // Both flags of the persistent job are cleared, so it is marked as neither starting nor
        // stopping.
        jobService.starting.set(false);
        jobService.stopping.set(false);

        // Two transfer-state tasks, with arguments 0 and 1, go to separate queue instances.
        new FourthTaskQueue()
            .enqueue(
                new TransferStateTask(0));
        new FourthTaskQueue()
            .enqueue(
                new TransferStateTask(1));

        if (androidVersion >= Build.VERSION_CODES.O) {
          Class notchc = NotificationChannelManager.class;
          synchronized (notchc) {
            new FifthTaskQueue().enqueue(new SoundMigrationTask());
          }
        }

        // When ConnectionAndImageHelpers.hasServerSession() is false, a fresh ConnectionMonitor replaces the cached one and makes its
        // first attempt. Otherwise the client subscribes to contacts, writing and callEvent.
        if (!com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
          ((MyApplication) MyApplication.getInstance())
              .cache =
              new ConnectionMonitor();
          ((MyApplication) MyApplication.getInstance())
              .cache.tryCreateProfile();
        } else {
          Context membersContext =
              MyApplication.getAppContext();
          new AppConfig();
          boolean saveMembers =
              membersContext.getApplicationContext()
                  .getSharedPreferences("prefs", 0)
                  .getBoolean("saveMembers", false);
          if (saveMembers) {
            MyApplication application = MyApplication.getInstance();
            // appStartup is filled lazily from the cached ConnectionMonitor's logger before
            // initialize is called.
            if (application.appStartup == null) {
              application.appStartup = application.getCache().logger;
            }
            application.appStartup.getClass();
            AppStartup.initialize("b");
          }

          DdpClient client = ClientHolder.client;
          "b".concat(" setAppIsForeground");
          SubscriptionManager subscriptionManager =
              client.documents;
          // These three subscriptions are made only on the branch where a server session already
          // exists.
          subscriptionManager.subscribe("contacts");
          subscriptionManager.subscribe("writing");
          subscriptionManager.subscribe("callEvent");
        }
      }
    }
    }
  }
}
