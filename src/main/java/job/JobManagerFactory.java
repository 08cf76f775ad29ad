/*
 * Builds the job system at start-up: it assembles a TaskFactory, creates the JobManager and posts
 * a JobManagerInit to it. It also hands out three job objects, each made lazily once and then
 * reused. The constructor wires job factories for types "g", PingJob.TYPE, "j" and "c", two
 * constraint observers, a one-thread pool that releases its thread when idle, and a serializer. It
 * also joins jobStats' listener set. Foreground changes, including those from call events, reach
 * setForeground, which asks the application to shut down when idle only when the value flips to
 * true.
 */
package job;

import android.app.Application;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.call6.MediaHelper;
import app.chat.media2.MultiTypeHolder;
import app.chat.media2.PoolExecutor;
import app.connection.ConnectionMonitor;
import app.constraints.NetworkProbe;
import app.constraints.PhoneStateAdapter;
import app.constraints.SignalCollector;
import app.jobs2.CallSyncJob;
import app.jobs2.JobFactory;
import app.jobs2.PingJob;
import app.jobs2.ServiceOperationsJob;
import app.lifecycle.ForegroundListener;
import app.threads.NamedThreadFactory;
import app.threads.ThreadPools;
import app.util.DataSerializer;

import com.chat.android.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class JobManagerFactory implements ForegroundListener, app.calls.CallEndListener {
    public ServiceOperationsJob persistentJobs;
    public PingJob defaultJobRequest;
    public CallSyncJob callSyncJob;
    /** The start-up chain's network step, built on the first initialize and reused after. */
    public jobs.NetworkJob networkJob;
    /**
     * Its third slot is used as a Set of listeners. register() runs when this factory is the set's
     * first member.
     */
    public final MultiTypeHolder jobStats = new MultiTypeHolder(29);
    /**
     * Starts false, so the first setForeground(true) is treated as a change.
     */
    public final AtomicBoolean foreground = new AtomicBoolean();
    public final Context           context;
    public final JobManager       jobManager;

    public JobManagerFactory(Application application, Context context) {
        this.context = context;
        DataSerializer serializer = new DataSerializer(17);
        // The runner count is clamped to 2..4. With 8 cores, min(7, 4) = 4 and max(2, 4) = 4. With
        // 2 cores, min(1, 4) = 1, which rises to 2.
        int maxRunners = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
        new HashMap<>();
        new HashMap<>();
        new ArrayList<>();
        MultiTypeHolder store = new MultiTypeHolder(27);
        ArrayList defaultJobs = new ArrayList<>();
        MediaHelper mediaHelper = new MediaHelper(3);
        HashMap jobFactories = new HashMap<>();
        // Job types map to JobFactory kinds: "g" to 1, PingJob.TYPE to 2, "j" to 3 and "c" to 0.
        jobFactories.put("g", new JobFactory(1));
        jobFactories.put(PingJob.TYPE, new JobFactory(2));
        jobFactories.put("j", new JobFactory(3));
        jobFactories.put("c", new JobFactory(0));
        ConnectionMonitor connectionMonitor = new ConnectionMonitor();
        ConstraintObserver[] observers = new ConstraintObserver[2];
        SignalCollector signalCollector = new SignalCollector();
        // 1 = PhoneStateListener.LISTEN_SERVICE_STATE
        ((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).listen(new PhoneStateAdapter(signalCollector), PhoneStateListener.LISTEN_SERVICE_STATE);
        observers[0] = signalCollector;
        observers[1] = new NetworkProbe(application);
        List components = Arrays.asList(observers);
        ExecutorService defaultExecutor = ThreadPools.DEFAULT;
        TimeUnit unit = TimeUnit.SECONDS;
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        NamedThreadFactory threadFactory = new NamedThreadFactory();
        // One core thread and one maximum thread on an unbounded queue, so tasks run one at a
        // time. allowCoreThreadTimeOut lets the thread end after 15 idle seconds and be recreated
        // for the next task.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 1, 15L, unit, queue, threadFactory);
        threadPool.allowCoreThreadTimeOut(true);
        PoolExecutor poolExecutor = new PoolExecutor(threadPool);
        androidx.lifecycle.JobFactoryMap creatorMap = new androidx.lifecycle.JobFactoryMap();
        // A copy, so later changes to jobFactories do not reach the creator map.
        creatorMap.a = new HashMap<>(jobFactories);
        com.bumptech.glide.JobConstraintSource imageLoader = new com.bumptech.glide.JobConstraintSource(connectionMonitor);
        ArrayList componentList = new ArrayList<>(components);
        TaskFactory config = new TaskFactory();
        config.serializer = serializer;
        config.maxRunners = maxRunners;
        config.creatorMap = creatorMap;
        config.imageLoader = imageLoader;
        config.components = new ArrayList<>(componentList);
        config.mediaHelper = mediaHelper;
        config.executor = poolExecutor;
        config.store = store;
        config.defaultJobs = new ArrayList<>(defaultJobs);
        this.jobManager            = new JobManager(application, config);
        // Posted after the init runnable queued by the JobManager constructor, so it runs second
        // on the serial executor.
        this.jobManager.post(new JobManagerInit(jobManager, 0));

        ((Set) jobStats.third).add(this);
        // The receiver is registered only when the set goes from empty to one member. Later
        // listeners share that registration.
        if (((Set) jobStats.third).size() == 1) {
            jobStats.register();
        }

    }

    /**
     * The call broadcasts of jobStats' receiver (MultiReceiver kind 4): a call that ended counts as
     * the app coming to the foreground, a new call as leaving it.
     */
    @Override
    public final void onCallEnded(boolean callEnded) {
        setForeground(callEnded);
    }

    @Override
    public final void setForeground(boolean foreground) {
        // Repeated values are ignored, so shutdownIfIdle runs only on a change from false to true.
        if (this.foreground.get() == foreground)
            return;

        this.foreground.set(foreground);

        if (foreground) {
            MyApplication.getInstance().shutdownIfIdle();
        }
    }

    /**
     * Built on the first call and returned afterwards. The spec has no expiry (-1), one attempt, a
     * backoff of 30 s (30000 ms), no instance limit (-1) and a network constraint. In JobRunner,
     * maxAttempts 1 means a retry result on the first run gives attempt 1 >= 1 and becomes a
     * failure.
     */
    public final PingJob getDefaultJobRequest() {
        if (this.defaultJobRequest == null) {
            Object lock = PingJob.LOCK;
            String id = UUID.randomUUID().toString();
            long createdAt = System.currentTimeMillis();
            long backoffInterval = TimeUnit.SECONDS.toMillis(30L);
            LinkedList<String> constraints = new LinkedList<>();
            constraints.add("NetworkConstraint");
            JobParameters jobSpec = new JobParameters();
            jobSpec.id = id;
            jobSpec.createdAt = createdAt;
            jobSpec.expiresInMillis = -1L;
            jobSpec.maxAttempts = 1;
            jobSpec.backoffInterval = backoffInterval;
            jobSpec.maxInstances = -1;
            jobSpec.queueKey = null;
            jobSpec.constraints = constraints;
            jobSpec.memoryOnly = false;
            this.defaultJobRequest = new PingJob(context, jobSpec);
        }
        return defaultJobRequest;
    }

    /**
     * The sync job of the start-up chain (pending methods and unfinished calls sent), made on the
     * first call with the default request's spec and reused afterwards.
     */
    public final CallSyncJob getCallSyncJob() {
        if (this.callSyncJob == null) {
            LinkedList<String> constraints = new LinkedList<>();
            constraints.add("NetworkConstraint");
            JobParameters jobSpec = new JobParameters();
            jobSpec.id = UUID.randomUUID().toString();
            jobSpec.createdAt = System.currentTimeMillis();
            jobSpec.expiresInMillis = -1L;
            jobSpec.maxAttempts = 1;
            jobSpec.backoffInterval = TimeUnit.SECONDS.toMillis(30L);
            jobSpec.maxInstances = -1;
            jobSpec.queueKey = null;
            jobSpec.constraints = constraints;
            jobSpec.memoryOnly = false;
            this.callSyncJob = new CallSyncJob(context, jobSpec);
        }
        return callSyncJob;
    }

    /**
     * Same spec as the default request, but with an empty constraint list, so no network
     * constraint is attached.
     */
    public final ServiceOperationsJob getPersistentJobRequest() {
        if (this.persistentJobs == null) {
            String id = UUID.randomUUID().toString();
            long createdAt = System.currentTimeMillis();
            long backoffInterval = TimeUnit.SECONDS.toMillis(30L);
            LinkedList<String> constraints = new LinkedList<>();
            JobParameters jobSpec = new JobParameters();
            jobSpec.id = id;
            jobSpec.createdAt = createdAt;
            jobSpec.expiresInMillis = -1L;
            jobSpec.maxAttempts = 1;
            jobSpec.backoffInterval = backoffInterval;
            jobSpec.maxInstances = -1;
            jobSpec.queueKey = null;
            jobSpec.constraints = constraints;
            jobSpec.memoryOnly = false;
            this.persistentJobs = new ServiceOperationsJob(context, jobSpec);
        }
        return persistentJobs;
    }
}
