/*
 * Sets up the app process and follows its foreground state. onCreate first stores the instance and
 * application context, which the static and lazy getters depend on. It then loads the native
 * library once, reads the server zone and environment from preferences, starts the purchase
 * connection, builds the shared managers and restores a saved session. As the EventManager's
 * ForegroundListener, it registers the network receiver and starts the session on foreground. On
 * background it counts pending Realm work and either schedules the network job service or, with
 * nothing pending, runs shutdownIfIdle to undo the foreground registration.
 */
package com.chat.android;

import app.logging.AppStartup;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.util.Pair;

import com.chat.android.conversation.attachment.video.utils.MapsLoader;
import com.chat.android.service.CallService;
import com.chat.android.service.MeteorConnectorJobService;
import com.chat.android.util.AppUtil;
import com.chat.android.util.EventManager;
import com.chat.android.util.ForegroundListener;

import events.DefaultConfig;
import events.Defaults;
import app.click.DispatchRunnable;
import app.click.MultiReceiver;
import app.click.TaggedHolder;
import app.click.CrashReportHandler;

import app.connection.ConnectionMonitor;
import connection.SessionState;

import app.base.AppConfig;
import app.contacts.AccountBootstrap;
import app.base.BaseActivity;
import app.base.PreferenceHolder;

import androidx.multidex.MultiDex;
import android.app.Application;

import app.notification.WakeLockRunner;
import wakelock.WakeLockSetup;

import providers.PendingEvents;
import providers.ServiceRegistry;

import io.realm.RealmQuery;
import io.realm.OrderedRealmCollectionSnapshot;

import app.chat.conversation.ConversationHelper;
import app.chat.conversation.MessageSender;
import messaging.MessagingDefaults;

import app.call3.CallState;
import app.call3.CallTimer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import cacheimpl.JobCacheManager;
import cacheimpl.LegacyCacheManager;

import synctask.SyncTask;

import job.JobManagerFactory;

import app.chat.media2.MultiTypeHolder;
import sync.SyncClient;

import app.jobs2.ServiceOperationsJob;

import mediasupport.MediaSupportChecker;

import app.attachment5.GroupTask;

import settings.AppSettings;

import theme.ThemeManager;

import app.call6.CallManager;

import app.store.PurchaseManager;
import app.store.StoreType;

import tracking.Tracker;

import upload.UploadManager;

import app.events.SocketEventHandler;
import app.events.TaskRunnable;

import app.ddp.ClientHolder;
import app.ddp.DdpClient;



import app.call5.ReviewBar;

import background.TaskCallback;

import app.chat.model.ContactRecord;

import app.chat.sync.ChatQueries;

import app.model.CachedRecord;

import work.WorkState;

import syncer.SyncRunner;

import remoteconfig.RemoteConfig;

import nativeinit.NativeInit;

import app.dispatch.RealmQueryHelper;

import app.env.Environment2;
import app.chat.media2.ContactSyncStep;

import config.BuildEnvironment;
import config.ServerZone;

import serversettings.ServerSettings;

import server.ServerConfig;

import com.vanniktech.emoji.EmojiManager;

import com.vanniktech.emoji.google.GoogleEmojiProvider;

import startup.StartupTasks;

public class MyApplication extends Application implements ForegroundListener {
    /**
     * Set in onCreate before anything else there runs; it is null until then, so getInstance and
     * the getters that use it must not run earlier.
     */
    public static MyApplication instance;
    /**
     * Application context kept statically; getAppContext falls back to it when no activity is
     * current, and getCacheManager builds its manager from it.
     */
    public static Context appContext;
    /**
     * Volatile so the double-checked locking in getCacheManager publishes a fully built manager to
     * other threads.
     */
    public static volatile AppSettings ipChangeListener;
    /**
     * Single monitor shared by getCacheManager, getSettings and getDatabaseManager, so their first
     * creations run one at a time.
     */
    public static final Object lock = new Object();
    public String deviceId;
    public String pushToken;
    public int serverId;
    /**
     * Created on the first getCache call.
     */
    public ConnectionMonitor cache;
    public ThemeManager themeManager;
    public AppStartup appStartup;
    /**
     * Created in onCreate; its jobStats holds the listener set and broadcast receiver that
     * onForeground adds to and shutdownIfIdle removes from.
     */
    public JobManagerFactory networkMonitor;
    /** The activities' shared service starter, made by the first BaseActivity. */
    public app.connection.ServiceStarter startupState;
    /** Hands out the starter of the app's services (SocketEventHandler's "members"). */
    public final javax.inject.Provider<app.service.ServiceStarter> serviceStarters = app.service.ServiceStarter::new;
    /** The push services: get() is the store back-end's push provider. */
    public final app.store.PushServices notificationManager = new app.store.PushServices();
    /**
     * Volatile for the double-checked creation in getDatabaseManager.
     */
    public volatile WakeLockRunner sLoginRepository;
    /**
     * Created in onCreate; its active flag is what onForeground and onBackground test and change.
     */
    public SessionState sessionState;
    public SyncClient syncClient;
    public GroupTask groupTask;
    public MessageSender dispatcher;
    public ConversationHelper callbackHandler;
    public CallManager callManager;
    public PurchaseManager purchaseManager;
    /**
     * Volatile for the double-checked creation in getSettings.
     */
    public volatile SyncTask settings;
    public Tracker tracker;
    public UploadManager uploadManager;
    public EventManager eventManager;
    public String lastUserId;
    /**
     * Preferred over appContext by getAppContext, and read by setScreenName for the name it
     * stores.
     */
    public BaseActivity currentActivity = null;
    public BaseActivity previousActivity = null;
    public BaseActivity launchActivity = null;
    /**
     * Empty means no screen name; setScreenName stores either empty or the current activity's
     * class name.
     */
    public String screenName = "";
    public String ip = "";
    public String serverPort = "";
    public boolean hasPendingSync = false;
    public boolean hasCallStarted = false;
    public int startCount = 0;
    public boolean restarted = false;
    /** The signed-in account: its phone number, the session's secret and token, its member id. */
    public String sessionKey;
    public String sessionSecret;
    public String authToken;
    public String token;
    public String userId;
    public String deviceToken = "";
    public String loginInfo = "";
    /** Version of the account's public keys, as stored with its initial keys. */
    public int keyVersion;
    public Environment2 environment;
    /** The key set that registration prepares, handed on to the SMS verification screen. */
    public ContactSyncStep syncStep;
    public boolean isAppInForeground;
    public boolean servicesActive;
    public String currentActivityName;
    public Activity resumedActivity;
    /** Sets up the contacts account once a profile exists. */
    public AccountBootstrap accountHelper;
    /** Feedback text kept while its screen is away. */
    public String pendingUrl;

    /**
     * Creates the manager on the first call under lock and returns that same one afterwards; the
     * second null check stops two threads that both passed the first from each building one.
     */
    public static AppSettings getCacheManager() {
        if (ipChangeListener == null) {
            synchronized (lock) {
                if (ipChangeListener == null) {
                    Context context = appContext;
                    // API level 26 and up gets JobCacheManager, older levels LegacyCacheManager;
                    // appContext must already be set by onCreate.
                    ipChangeListener = Build.VERSION.SDK_INT >= 26 ? new JobCacheManager(context) : new LegacyCacheManager(context);
                }
            }
        }
        return ipChangeListener;
    }

    /**
     * Returns the current activity when one is set, so callers get an activity context while a
     * screen is up, and the application context otherwise.
     */
    public static Context getAppContext() {
        return getInstance().currentActivity != null ? getInstance().currentActivity : appContext;
    }

    /**
     * Synchronized on the class; returns null until onCreate has stored the instance.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * Runs the database manager's wake-lock task first on every API level; the job scheduling
     * below applies only from API 26.
     */
    public static void scheduleJobService() {
        getInstance().getDatabaseManager().tryRunWithWakeLock(getAppContext());
        if (Build.VERSION.SDK_INT >= 26) {
            Context context = getAppContext();
            int serviceStatus = MeteorConnectorJobService.status;
            // Job id 1337 is fixed, so scheduling again replaces the pending job instead of adding
            // one; network type 1 is JobInfo.NETWORK_TYPE_ANY, backoff policy 0 is linear with a
            // zero initial delay, and setPersisted keeps the job across reboots.
            JobInfo.Builder builder = new JobInfo.Builder(1337,
                    new ComponentName(context, MeteorConnectorJobService.class)).setRequiredNetworkType(1)
                    .setBackoffCriteria(0L, 0).setPersisted(true);
            context.getSystemService(JobScheduler.class).schedule(builder.build());
        }
    }

    /**
     * Called by the EventManager when the app comes to the foreground, and once from
     * getEventManager if the new manager already knows the state.
     */
    @Override
    public final void onForeground() {
        MyApplication application = getInstance();
        if (application.tracker == null) {
            application.tracker = new Tracker();
        }
        application.tracker.getClass();
        String[] names = DdpClient.SUPPORTED_VERSIONS;
        SessionState session = sessionState;
        // When the session is inactive and an activity is showing, a DispatchRunnable carrying the
        // app's store page URL is posted to the main thread; the flag stays false.
        if (!session.active) {
            session.active = false;
            BaseActivity activity = getInstance().currentActivity;
            if (activity != null) {
                AppUtil.runOnMainThread(new DispatchRunnable(14, "market://details?id=com.chat.android", activity));
            }
        }
        JobManagerFactory monitor = networkMonitor;
        // third is a Set, so adding the monitor again on a repeat foreground leaves the size
        // unchanged and the receiver is not registered a second time; shutdownIfIdle removes the
        // monitor again.
        MultiTypeHolder registry = monitor.jobStats;
        ((Set) registry.third).add(monitor);
        // the first listener registers the receiver
        if (((Set) registry.third).size() == 1) {
            registry.register();
        }
        // The session starts only after the receiver is in place.
        sessionState.start();
    }

    /**
     * Installs MultiDex right after the base context is attached and before onCreate, so classes
     * in secondary dex files can load on platforms without built-in multidex support.
     */
    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    /**
     * Runs only while the session is active, so a second background call with no foreground in
     * between does nothing.
     */
    @Override
    public final void onBackground() {
        SessionState state = sessionState;
        if (state.active) {
            int zero = 0;
            state.active = false;
            if (getInstance().currentActivity != null) {
                // The rate date is saved only when the current activity says the rating bar should
                // show.
                ReviewBar reviewBar = new ReviewBar(getInstance().currentActivity, 0);
                BaseActivity activity = reviewBar.activity;
                if (activity != null && activity.shouldShowRatingBar()) {
                    reviewBar.saveRateDate();
                }
            }
            // An empty name is stored as is, so this clears the screen name.
            getInstance().setScreenName("");
            // Each background pass builds a new provider with its own single-thread executor;
            // fields b to h are filled before a gets the executor and h() is called.
            ExecutorService service = Executors.newSingleThreadExecutor();
            android.support.v4.media.RealmProvider realmProvider = new android.support.v4.media.RealmProvider(0);
            realmProvider.b = new Object();
            realmProvider.c = new AtomicReference<>();
            realmProvider.d = new AtomicReference<>();
            realmProvider.e = new AtomicInteger(0);
            realmProvider.f = new ThreadLocal<>();
            realmProvider.g = new TaskCallback(realmProvider, 0);
            realmProvider.h = new AtomicBoolean(false);
            realmProvider.a = service;
            io.realm.n0_2 realm = realmProvider.h();
            RealmQuery query = realm.n0(ContactRecord.class);
            // Counts ContactRecord rows selected by methodId; a non-zero count skips every later
            // query.
            query.y("methodId", 1);
            OrderedRealmCollectionSnapshot methods = query.l().b();
            int pending;
            // The count is the result size either way; zero means no matching pending method rows.
            if (methods.size() == 0) {
                pending = 0;
            } else {
                pending = methods.size();
            }
            // keep syncing in the background while any work is left
            if (pending > 0) {
                realmProvider.b(realm);
            } else {
                // Reached only when the first count was zero, so pendingWithUnsynced equals the
                // unsynced count; for example, 3 unsynced rows give 3 and lead to scheduling.
                OrderedRealmCollectionSnapshot unsynced = ChatQueries.queryUnsynced(realm);
                int pendingWithUnsynced = (unsynced.size() == 0 ? 0 : unsynced.size()) + pending;
                if (pendingWithUnsynced > 0) {
                    realmProvider.b(realm);
                } else {
                    // Same query again, reached only when the first one returned nothing, so
                    // pendingTotal is just this second result.
                    OrderedRealmCollectionSnapshot unsyncedAgain = ChatQueries.queryUnsynced(realm);
                    int pendingTotal = (unsyncedAgain.size() == 0 ? 0 : unsyncedAgain.size()) + pendingWithUnsynced;
                    if (pendingTotal > 0) {
                        realmProvider.b(realm);
                    } else {
                        // Last check: CachedRecord rows filtered on callType, with
                        // isSendFinishToCall false and isCallFinished true; b(realm) runs before
                        // the count is tested, so both outcomes reach it.
                        RealmQuery callQuery = realm.n0(CachedRecord.class);
                        callQuery.i("callType", 1);
                        callQuery.h("isSendFinishToCall", Boolean.FALSE);
                        callQuery.h("isCallFinished", Boolean.TRUE);
                        callQuery.y("callTime", 2);
                        OrderedRealmCollectionSnapshot calls = callQuery.l().b();
                        int pendingWithCalls = pendingTotal + (calls.size() != 0 ? calls.size() : zero);
                        realmProvider.b(realm);
                        if (pendingWithCalls <= 0) {
                            // All four counts were zero, so shutdownIfIdle runs and the early
                            // return skips scheduleJobService.
                            getInstance().shutdownIfIdle();
                            return;
                        }
                    }
                }
            }
            getInstance().getClass();
            // Reached when any count was positive, so background work goes on through the job
            // service.
            scheduleJobService();
        }
    }

    /**
     * Returns true whenever the user is not active, even when the stop steps below are skipped,
     * and returns false otherwise without touching anything.
     */
    public final boolean shutdownIfIdle() {
        if (!isUserActive()) {
            ServiceOperationsJob jobRequest = getInstance().networkMonitor.getPersistentJobRequest();
            jobRequest.getClass();
            // Setting stopped makes the stop steps run once until stopped is cleared again, unless
            // ConnectionAndImageHelpers.hasServerSession() returns true.
            if (!getInstance().isUserActive() && (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession() || !jobRequest.stopping.get())) {
                jobRequest.stopping.set(true);
                Handler handler = AppUtil.handler;
                PendingEvents events = PendingEvents.getInstance();
                synchronized (events.pending) {
                    events.pending.clear();
                }
                // WorkState is created on demand and kept on the job request.
                if (jobRequest.workState == null) {
                    jobRequest.workState = new WorkState();
                }
                jobRequest.workState.getClass();
                // SyncRunner is stopped only while WorkState reports nothing running; the literal
                // comparison inside never matches, so it never blocks the stop.
                if (!WorkState.isRunning()) {
                    AtomicBoolean running = SyncRunner.running;
                    if (!"MyApplication".equals("e")) {
                        new SyncRunner().stop("j");
                    }
                }
                // The class's simple name is TaggedHolder, which never equals the literal, so the
                // default job request is always cancelled here.
                if (!"MyApplication".equals(TaggedHolder.class.getSimpleName())) {
                    getInstance().networkMonitor.getDefaultJobRequest().cancel();
                }
                // Removes the monitor that onForeground added. The receiver in second is
                // unregistered only when the set is empty or null and a receiver exists, and
                // second is then cleared, so a later onForeground starts with no receiver.
                JobManagerFactory monitor = getInstance().networkMonitor;
                MultiTypeHolder registry = monitor.jobStats;
                ((Set) registry.third).remove(monitor);
                try {
                    Set listeners = (Set) registry.third;
                    // unregister the receiver once nobody listens anymore
                    if ((listeners == null || listeners.isEmpty()) && (BroadcastReceiver) registry.second != null) {
                        Context context = getAppContext();
                        BroadcastReceiver receiver = (BroadcastReceiver) registry.second;
                        if (receiver == null) {
                            receiver = new MultiReceiver(registry, 4);
                            registry.second = receiver;
                        }
                        com.bumptech.glide.ConnectionAndImageHelpers.unregisterReceiverQuietly(context, receiver);
                        registry.second = null;
                    }
                } catch (Exception e) {
                    // unregistering is best effort
                }
                // Stops the call timer for the current CallState display name as the last stop
                // step.
                new CallTimer().stop(CallState.displayName);
            }
            return true;
        }
        return false;
    }

    /**
     * Creates the manager once, on the first call: it posts a TaskRunnable for it, adds this
     * application as a listener, and at once replays any foreground state already known.
     * onForeground and onBackground read sessionState, so it must be set before such a replay can
     * happen. Later calls return the same manager.
     */
    public final EventManager getEventManager() {
        if (eventManager == null) {
            EventManager manager = eventManager = new EventManager();
            AppUtil.post(new TaskRunnable(manager, 8));
            EventManager current = eventManager;
            current.listeners.add(this);
            if (current.foreground != null) {
                if (current.foreground) {
                    onForeground();
                } else {
                    onBackground();
                }
            }
        }
        return eventManager;
    }

    public final ConnectionMonitor getCache() {
        ConnectionMonitor connectionMonitor = cache;
        if (connectionMonitor == null) {
            connectionMonitor = new ConnectionMonitor();
            cache = connectionMonitor;
        }
        return connectionMonitor;
    }

    /**
     * Double-checked creation on lock, like getCacheManager; the volatile field makes the finished
     * task visible to other threads.
     */
    public final SyncTask getSettings() {
        if (settings == null) {
            synchronized (lock) {
                if (settings == null) {
                    settings = new SyncTask();
                }
            }
        }
        return settings;
    }

    /**
     * Same result as getAppContext.
     */
    public static Context getContext() {
        return getAppContext();
    }

    public final BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Signed in once the SMS verification saved the login, as the launcher reads it.
     */
    public final boolean isLoggedIn() {
        // Mode 0 is Context.MODE_PRIVATE; a missing key reads as false, so a fresh install counts
        // as not logged in.
        return getApplicationContext().getSharedPreferences("prefs", 0).getBoolean("saveLogin", false);
    }

    public final boolean isActive() {
        return isUserActive();
    }

    public final boolean isInBackground() {
        return !isAppInForeground;
    }

    public final JobManagerFactory getNetworkMonitor() {
        return networkMonitor;
    }

    /**
     * Double-checked creation on lock; scheduleJobService uses the runner it returns.
     */
    public final WakeLockRunner getDatabaseManager() {
        if (sLoginRepository == null) {
            synchronized (lock) {
                if (sLoginRepository == null) {
                    sLoginRepository = new WakeLockRunner();
                }
            }
        }
        return sLoginRepository;
    }

    /**
     * True only when the screen is interactive and, if CallService.currentState is 10, the event
     * manager is active too; for example, a lit screen with state 10 and an inactive manager gives
     * false. getEventManager, which may create the manager, is reached only in that state-10 case.
     */
    public final boolean isUserActive() {
        boolean configLoaded = RemoteConfig.loaded;
        return ((PowerManager) getAppContext().getSystemService(Context.POWER_SERVICE)).isInteractive()
                && (CallService.currentState != 10 || getEventManager().isActive());
    }

    /**
     * False when no activity is current; otherwise it reports that activity's own multi-window
     * mode.
     */
    public final boolean isInMultiWindow() {
        Activity activity = currentActivity;
        return activity != null && activity.isInMultiWindowMode();
    }

    /**
     * Leaves the name alone when it already equals the argument. An empty argument clears it, and
     * any other argument stores the current activity's simple class name instead of the argument,
     * so currentActivity must be set then; for example, setScreenName("Chat") with a ChatActivity
     * current stores "ChatActivity".
     */
    public final void setScreenName(String screenName) {
        // A null argument throws NullPointerException on the next line; the boolean results of
        // both calls are discarded.
        this.screenName.equals("");
        screenName.equals("");
        if (!this.screenName.equals(screenName)) {
            if (screenName.isEmpty()) {
                this.screenName = screenName;
            } else {
                this.screenName = currentActivity.getClass().getSimpleName();
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // instance and appContext are stored first because getAppContext and the getters used
        // below read them.
        instance = this;
        Context applicationContext = getApplicationContext();
        appContext = applicationContext;
        // Native loading runs under the class lock and is skipped once MapsLoader.nativeLoaded is set.
        synchronized (MapsLoader.class) {
            // Load order is the packaged library in MapsLoader's native lib dir, then a local copy
            // under files/lib, then a fresh extraction for the chosen ABI, and last the
            // System.loadLibrary fallback; each success breaks out of nativeLoad and skips the
            // rest.
            if (!MapsLoader.nativeLoaded) {
                NativeInit.init(applicationContext);
                nativeLoad:
                {
                    try {
                        String abi;
                        try {
                            // Build.CPU_ABI is mapped to one of four names, with armeabi for any
                            // other value and on error; for example, arm64-v8a gives armeabi.
                            String cpuAbi = Build.CPU_ABI;
                            abi = cpuAbi.equalsIgnoreCase("armeabi-v7a") ? "armeabi-v7a"
                                    : cpuAbi.equalsIgnoreCase("armeabi") ? "armeabi"
                                    : cpuAbi.equalsIgnoreCase("x86") ? "x86"
                                    : cpuAbi.equalsIgnoreCase("mips") ? "mips" : "armeabi";
                        } catch (Exception e) {
                            Log.getStackTraceString(e);
                            abi = "armeabi";
                        }
                        String arch = System.getProperty("os.arch");
                        // An os.arch containing 686, such as i686, overrides the ABI with x86.
                        if (arch != null && arch.contains("686")) {
                            abi = "x86";
                        }
                        File nativeLibDir = MapsLoader.getNativeLibDir(applicationContext);
                        // Loads by library name only when the file is present in that directory; a
                        // load Error falls through to the local copy.
                        if (nativeLibDir != null && new File(nativeLibDir, "libtmessages.26.so").exists()) {
                            try {
                                System.loadLibrary("tmessages.26");
                                MapsLoader.nativeLoaded = true;
                                break nativeLoad;
                            } catch (Error e) {
                            }
                        }
                        File localLibDir = new File(applicationContext.getFilesDir(), "lib");
                        // mkdirs makes sure the lib directory exists before the local file is
                        // checked or extracted into it.
                        localLibDir.mkdirs();
                        File localLib = new File(localLibDir, "libtmessages.26loc.so");
                        if (localLib.exists()) {
                            try {
                                System.load(localLib.getAbsolutePath());
                                MapsLoader.nativeLoaded = true;
                                break nativeLoad;
                            } catch (Throwable e) {
                                // A local copy that fails to load is deleted, so it is not tried
                                // again as it is.
                                localLib.delete();
                            }
                        }
                        // A true result ends loading; false, or any Throwable thrown above, falls
                        // through to the bundled-library fallback.
                        if (MapsLoader.extractNativeLib(applicationContext, localLibDir, localLib, abi)) {
                            break nativeLoad;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // fall back to the library bundled with the app
                    try {
                        // An Error here is caught and startup goes on with nativeLoaded still
                        // false.
                        System.loadLibrary("tmessages.26");
                        MapsLoader.nativeLoaded = true;
                    } catch (Error e) {
                        Log.getStackTraceString(e);
                    }
                }
            }
        }
        Context context = getAppContext();
        themeManager = new ThemeManager(context);
        Context preferencesContext = appContext;
        new AppConfig();
        preferencesContext.getApplicationContext().getSharedPreferences("prefs", 0);
        // MediaSupportChecker gets the preference_log_enable flag, false by default, together with
        // the app name.
        MediaSupportChecker.init(null, this, PreferenceHolder.getBoolean(preferencesContext, "preference_log_enable", false),
                getAppContext().getString(R.string.app_name));
        // The previous default handler is passed to the new CrashReportHandler before the new one
        // replaces it.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(Thread.getDefaultUncaughtExceptionHandler(), 1));
        ServiceRegistry serviceRegistry = new ServiceRegistry(this);
        // The purchase manager is the registry's service for its selected store type; the map must
        // hold that key, since startConnection is called on the result at once.
        purchaseManager = (PurchaseManager) ((HashMap) serviceRegistry.services).get((StoreType) serviceRegistry.selectedKey);
        purchaseManager.startConnection();
        new AppConfig();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("prefs", 0);
        ServerZone defaultZone = ServerZone.CDN;
        BuildEnvironment defaultEnvironment = BuildEnvironment.PROD;
        HashMap hashMap = new HashMap<>();
        hashMap.put("CDN", new Pair<>(ServerZone.CDN, BuildEnvironment.PROD));
        hashMap.put("AA", new Pair<>(ServerZone.AA, BuildEnvironment.LOCAL));
        hashMap.put("KR", new Pair<>(ServerZone.KR, BuildEnvironment.LOCAL));
        hashMap.put("ME", new Pair<>(ServerZone.ME, BuildEnvironment.LOCAL));
        hashMap.put(RealmQueryHelper.concat(BuildEnvironment.TEST_3435, new StringBuilder().append(ServerZone.T)), new Pair<>(ServerZone.T, BuildEnvironment.TEST_3435));
        hashMap.put(RealmQueryHelper.concat(BuildEnvironment.TEST_0606, new StringBuilder().append(ServerZone.T)), new Pair<>(ServerZone.T, BuildEnvironment.TEST_0606));
        hashMap.put(RealmQueryHelper.concat(BuildEnvironment.TEST_1453, new StringBuilder().append(ServerZone.T)), new Pair<>(ServerZone.T, BuildEnvironment.TEST_1453));
        hashMap.put(RealmQueryHelper.concat(BuildEnvironment.TEST_676, new StringBuilder().append(ServerZone.T)), new Pair<>(ServerZone.T, BuildEnvironment.TEST_676));
        hashMap.put(RealmQueryHelper.concat(BuildEnvironment.TEST_2929, new StringBuilder().append(ServerZone.T)), new Pair<>(ServerZone.T, BuildEnvironment.TEST_2929));
        hashMap.put(RealmQueryHelper.concat(BuildEnvironment.TEST_4040, new StringBuilder().append(ServerZone.T)), new Pair<>(ServerZone.T, BuildEnvironment.TEST_4040));
        hashMap.put(RealmQueryHelper.concat(BuildEnvironment.TEST_4242, new StringBuilder().append(ServerZone.T)), new Pair<>(ServerZone.T, BuildEnvironment.TEST_4242));
        // ServerIp and ServerPort hold enum ordinals. With nothing stored, the defaults give CDN
        // and PROD, and a stored ordinal outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        ServerZone serverZone = ServerZone.values()[sharedPreferences.getInt("ServerIp", defaultZone.ordinal())];
        BuildEnvironment buildEnvironment = BuildEnvironment.values()[sharedPreferences.getInt("ServerPort", defaultEnvironment.ordinal())];
        HashMap hashMap2 = new HashMap<>();
        hashMap2.put("CDN", new Pair<>(ServerZone.CDN, BuildEnvironment.PROD));
        hashMap2.put("AA", new Pair<>(ServerZone.AA, BuildEnvironment.LOCAL));
        hashMap2.put("KR", new Pair<>(ServerZone.KR, BuildEnvironment.LOCAL));
        hashMap2.put("ME", new Pair<>(ServerZone.ME, BuildEnvironment.LOCAL));
        hashMap2.put(RealmQueryHelper.concat(BuildEnvironment.TEST_3435, new StringBuilder().append(ServerZone.T)), new Pair<>(ServerZone.T, BuildEnvironment.TEST_3435));
        hashMap2.put(RealmQueryHelper.concat(BuildEnvironment.TEST_0606, new StringBuilder().append(ServerZone.T)), new Pair<>(ServerZone.T, BuildEnvironment.TEST_0606));
        hashMap2.put(RealmQueryHelper.concat(BuildEnvironment.TEST_1453, new StringBuilder().append(ServerZone.T)), new Pair<>(ServerZone.T, BuildEnvironment.TEST_1453));
        hashMap2.put(RealmQueryHelper.concat(BuildEnvironment.TEST_676, new StringBuilder().append(ServerZone.T)), new Pair<>(ServerZone.T, BuildEnvironment.TEST_676));
        hashMap2.put(RealmQueryHelper.concat(BuildEnvironment.TEST_2929, new StringBuilder().append(ServerZone.T)), new Pair<>(ServerZone.T, BuildEnvironment.TEST_2929));
        hashMap2.put(RealmQueryHelper.concat(BuildEnvironment.TEST_4040, new StringBuilder().append(ServerZone.T)), new Pair<>(ServerZone.T, BuildEnvironment.TEST_4040));
        hashMap2.put(RealmQueryHelper.concat(BuildEnvironment.TEST_4242, new StringBuilder().append(ServerZone.T)), new Pair<>(ServerZone.T, BuildEnvironment.TEST_4242));
        try {
            // Any exception from applying the zone and environment is rethrown unchecked, so it
            // stops onCreate.
            new android.support.v4.media.RealmProvider().f(serverZone, buildEnvironment);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        new Handler(appContext.getMainLooper());
        android.support.v4.media.RealmProvider.e();
        callManager = new CallManager(4, null);
        networkMonitor = new JobManagerFactory(this, appContext);
        eventManager = getEventManager();
        sessionState = new SessionState();
        // The dispatcher and its ConversationHelper refer to each other: the helper is built from
        // the dispatcher and then set as its callback.
        MessageSender messageDispatcher = dispatcher = new MessageSender(3);
        ConversationHelper messageCallback = callbackHandler = new ConversationHelper(messageDispatcher);
        dispatcher.callback = messageCallback;
        groupTask = new GroupTask(1);
        Context loginContext = getAppContext();
        new AppConfig();
        // restoreSession runs when saveLogin is set, or when it is not but igotUserLogin is
        // non-zero; with both unset or zero, no session is restored.
        if (!loginContext.getApplicationContext().getSharedPreferences("prefs", 0).getBoolean("saveLogin", false)) {
            Context userContext = getAppContext();
            new AppConfig();
            if (userContext.getApplicationContext().getSharedPreferences("prefs", 0).getInt("igotUserLogin", 0) != 0) {
                callManager.getClass();
                CallManager.restoreSession();
            }
        } else {
            callManager.getClass();
            CallManager.restoreSession();
        }
        new AppConfig();
        // With send_initial_key set, the socket handler's message and group events go to the
        // dispatcher, the same wiring that reinitRealm repeats.
        if (getApplicationContext().getSharedPreferences("prefs", 0).getBoolean("send_initial_key", false)) {
            String[] names = DdpClient.SUPPORTED_VERSIONS;
            DdpClient client = ClientHolder.client;
            MessageSender initialDispatcher = dispatcher;
            SocketEventHandler socketEventHandler = client.cache;
            socketEventHandler.messageEvents.receiver = initialDispatcher;
            socketEventHandler.groupEvents.receiver = initialDispatcher;
        }
        // Installs the emoji set that the emoji views draw with.
        EmojiManager.install(new GoogleEmojiProvider());
        new WakeLockSetup();
        DefaultConfig defaultConfig = Defaults.current;
        int messagingMode = MessagingDefaults.mode;
        purchaseManager.getStatus();
        if (tracker == null) {
            tracker = new Tracker();
        }
        tracker.getClass();
        StartupTasks.run();
    }

    /**
     * Reloads the server id, the key version stored with the initial keys, and rewires the socket
     * handlers to the current dispatcher.
     */
    public final void reinitRealm() {
        callManager.getClass();
        ExecutorService service = Executors.newSingleThreadExecutor();
        android.support.v4.media.RealmProvider realmProvider = new android.support.v4.media.RealmProvider(0);
        realmProvider.b = new Object();
        realmProvider.c = new AtomicReference<>();
        realmProvider.d = new AtomicReference<>();
        realmProvider.e = new AtomicInteger(0);
        realmProvider.f = new ThreadLocal<>();
        realmProvider.g = new TaskCallback(realmProvider, 0);
        realmProvider.h = new AtomicBoolean(false);
        realmProvider.a = service;
        // Opened through d() here, after the same provider setup that onBackground does before
        // calling h().
        io.realm.n0_2 realm = realmProvider.d();
        // The pub key version from the InitialKeysRealmModel row that n() returns becomes serverId
        // both on the application and in the dispatcher's ServerConfig, so the two hold the same
        // value.
        int id = ((ratchet.InitialKeysRealmModel) realm.n0(ratchet.InitialKeysRealmModel.class).n()).getPubKeyVersion();
        MyApplication application = getInstance();
        application.serverId = id;
        ((ServerConfig) application.dispatcher.config).serverId = id;
        // b(realm) runs only after the value has been read.
        realmProvider.b(realm);
        String[] names = DdpClient.SUPPORTED_VERSIONS;
        DdpClient client = ClientHolder.client;
        MessageSender messageDispatcher = dispatcher;
        SocketEventHandler socketEventHandler = client.cache;
        socketEventHandler.messageEvents.receiver = messageDispatcher;
        socketEventHandler.groupEvents.receiver = messageDispatcher;
    }
}
