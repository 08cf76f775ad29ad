/*
 * Owns the job system: one serial executor, and a JobStore built from a TaskFactory with a
 * scheduler chosen by API level and a backoff policy. The constructor queues an init runnable
 * first. After that, post runs work one item at a time on the same executor, and requestEnqueue
 * posts a StoreTask there. onJobEvent reacts to job types "g" and "d" by restoring the session and
 * starting login or profile creation, then always asks for an enqueue.
 */
package job;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.chat.media2.MultiTypeHolder;
import app.connection.ConnectionMonitor;
import app.contacts.AccountBootstrap;
import app.click.DispatchRunnable;
import app.call6.CallManager;
import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import app.executor.SerialExecutor;
import app.base.AppConfig;
import app.scheduler.AlarmScheduler;
import app.scheduler.CompositeScheduler;
import app.scheduler.HandlerScheduler;
import app.scheduler.JobSchedulerScheduler;
import app.scheduler.Scheduler;
import com.chat.android.MyApplication;
import com.chat.android.util.BackoffPolicy;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;

public final class JobManager implements CallEndListener {

	public static final int IDLE = 0;

	public final Application      application;
	public final SerialExecutor   executor;
	public final JobStore jobStore;
	public final MultiTypeHolder  store;
	public final TaskFactory config;
	public volatile boolean       started;

	public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();

	public JobManager(Application application, TaskFactory config) {
		this.application = application;
		this.config      = config;
		// A single worker thread behind a SerialExecutor, so posted runnables run one after
		// another in the order they were posted.
		this.executor    = new SerialExecutor(Executors.newSingleThreadExecutor(new androidx.emoji2.text.PriorityThreadFactory("chatin-JobManager", 2)), 1);
		this.store       = config.store;
		// Alarm based scheduling below API 26, otherwise a handler combined with JobScheduler
		this.jobStore    = new JobStore(application, config.executor, (androidx.lifecycle.JobFactoryMap) config.creatorMap, (com.bumptech.glide.JobConstraintSource) config.imageLoader, config.mediaHelper,
				config.store, (Build.VERSION.SDK_INT < 26) ? new AlarmScheduler(application) : new CompositeScheduler(new Scheduler[]{new HandlerScheduler(this), new JobSchedulerScheduler(application)}), new BackoffPolicy(500L, 0),
				this);

		// Queued before anything else, so every later post runs after this init.
		this.executor.execute(new androidx.emoji2.text.TripleTargetRunnable(this, config, application, 10));

	}

	// Only reacts while a login is saved
	public final void onJobEvent(String jobType) {
		Context context = MyApplication.getAppContext();
		new AppConfig();
		// Read from the "prefs" file on every event. Without saveLogin the method returns before
		// it reaches requestEnqueue.
		if (!context.getApplicationContext().getSharedPreferences("prefs", 0).getBoolean("saveLogin", false)) {
			return;
		}
		if (jobType.equals("g") || jobType.equals("d")) {
			ConnectionMonitor profileManager = MyApplication.getInstance().getCache();
			MyApplication app = MyApplication.getInstance();
			if (app.accountHelper == null) {
				app.accountHelper = new AccountBootstrap();
			}
			CallManager.restoreSession();
			// An empty lastLoginId counts as having no profile.
			boolean hasProfile = !DdpClient.lastLoginId.isEmpty();
			// Setup starts only when the createProfile flag is set, no profile exists, the ConnectionAndImageHelpers.hasServerSession()
			// check passes and the client is connected. If a profile already exists, it is synced
			// instead.
			if (profileManager.preferences.sharedPreferences.getBoolean("createProfile", false)) {
				if (!hasProfile) {
					if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
						profileManager.retryPending = false;
						DdpClient client = ClientHolder.client;
						if (client.ready) {
							client.login();
						}
					}
				} else {
					profileManager.tryCreateProfile();
				}
			}
		}
		// Runs for every job type once a login is saved, not only "g" and "d".
		requestEnqueue();
	}

	public final void post(Runnable runnable) {
		// Every runnable is wrapped in DispatchRunnable kind 19 together with this manager before
		// it is queued.
		executor.execute(new DispatchRunnable(19, this, runnable));
	}

	public final void requestEnqueue() {
		// Because it goes through post, the StoreTask runs after any runnable posted earlier.
		post(new StoreTask(jobStore, 1));
	}
}
