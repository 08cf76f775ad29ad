/*
 * Gathers static helpers and abstract hooks for subclasses. The helpers compute grown array
 * capacities and toggle layout suppression across platform versions. They also install map
 * delegates once, queue formatted log lines for a background file worker, and send a stored text
 * message either to a remote server call or to a local sender. Instance methods post error codes
 * and loaded typefaces to the main thread, while subclasses supply bounds, typeface and text style
 * handling. log needs fileLogger to be set whenever loggingEnabled is true.
 */
package app.chat.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;

import com.chat.android.MyAppGlideModule;
import com.chat.android.conversation.attachment.video.utils.MapsLoader;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.logging.Assertions;
import app.logging.Bounds;

import app.chat.sync.TypedHandler;

import app.chat.conversation.MessageSender;

import app.chat.media2.DateFormatCache;

import app.call.TaskRunnable;

import app.click.DispatchRunnable;

import app.clock.DensityUtils;

import app.dispatch.RealmQueryHelper;

import app.message.model.MessageModel;

import app.message.parse.MessageParsers;

import app.model2.Message2;

import app.ddp.DdpClient;
import app.ddp.ClientHolder;

import app.callback.CallEventCallback;

import app.call6.ItemLookup;

import filelog.FileLoggerHolder;

import androidx.loader.app.LoaderManager;

import logfile.LogConfig;
import logfile.LogLevels;
import logfile.LogRecord;
import logfile.LogService;
import logfile.LogTask;
import logfile.LogWorker;
import logfile.LogWorkerThread;

import mapsapi.CameraUpdateDelegate;
import mapsapi.MapsCreator;

import remote.BitmapDescriptorDelegate;

import sinks.LogSink;

import attachment.AttachmentType;

import io.realm.n0_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.LinkedBlockingDeque;

public abstract class GlideModuleBase
{
	// cleared once suppressLayout turns out to be missing on an older platform
	public static boolean suppressLayoutSupported = true;

	/**
	 * Read by log on any thread; while false, log returns before it touches fileLogger, so a
	 * missing logger only matters once this is switched on.
	 */
	public static volatile boolean loggingEnabled;

	/**
	 * Must be assigned before log runs with logging enabled, otherwise log throws
	 * IllegalStateException.
	 */
	public static volatile FileLoggerHolder fileLogger;

	/**
	 * Set only at the end of init, after both delegates are in place, so a failed or skipped init
	 * leaves it false and the next call tries again.
	 */
	public static boolean initialized;

	/**
	 * Grows by half plus one, but if that still falls short it jumps to the smallest power of two
	 * at or above minCapacity. A negative minCapacity means the caller's count already overflowed,
	 * so it fails at once.
	 */
	public static int newCapacity(int oldCapacity, int minCapacity)
	{
		// overflow-conscious code
		if (minCapacity < 0) {
			throw new AssertionError("cannot store more than MAX_VALUE elements");
		}
		// Example: old 10 gives 10 + 5 + 1 = 16; with minCapacity 40, highestOneBit(39) = 32
		// shifted left gives 64; with minCapacity 32 the result is exactly 32.
		int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
		if (newCapacity < minCapacity)
			newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
		// Either formula can wrap past Integer.MAX_VALUE. For example, minCapacity above 2^30
		// makes highestOneBit return 2^30, and shifting that left gives a negative int, so the
		// result is clamped to MAX_VALUE.
		if (newCapacity < 0)
			newCapacity = Integer.MAX_VALUE;
		return newCapacity;
	}
	/**
	 * From Q upward the method is called directly. Below Q it is tried, and a NoSuchMethodError
	 * clears the static flag, so every later call on such a device does nothing instead of failing
	 * again.
	 */
	public static void setSuppressLayout(ViewGroup viewGroup, boolean suppress) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			viewGroup.suppressLayout(suppress);
		} else if (suppressLayoutSupported) {
			try {
				viewGroup.suppressLayout(suppress);
			} catch (NoSuchMethodError e) {
				suppressLayoutSupported = false;
			}
		}
	}
	/**
	 * The intersection cast needs the owner to also implement ViewModelStoreOwner; an owner that
	 * only implements LifecycleOwner fails here with ClassCastException.
	 */
	public static LoaderManager createLifecycleScope(LifecycleOwner lifecycleOwner) {
		return LoaderManager.getInstance((LifecycleOwner & ViewModelStoreOwner) lifecycleOwner);
	}
	/**
	 * Synchronized, so concurrent callers run the setup one at a time and the later ones see
	 * initialized. Play services being unavailable returns quietly without marking success, while
	 * a RemoteException is rethrown unchecked.
	 */
	public static synchronized void init(Activity activity)
	{
		if(activity == null)
			throw new NullPointerException("Context is null");
		else if(initialized)
			return;
		MapsCreator creator;
		try
		{
			creator = MapsLoader.loadMapsCreator(activity);
		}
		catch(GooglePlayServicesNotAvailableException e)
		{
			return;
		}

		try
		{
			CameraUpdateDelegate cameraDelegate = creator.getCameraUpdateDelegate();
			if(cameraDelegate == null)
				throw new NullPointerException("null reference");
			// The camera delegate is replaced on every successful run, unlike the descriptor
			// delegate below.
			Assertions.cameraUpdateDelegate = cameraDelegate;
			BitmapDescriptorDelegate descriptorDelegate = creator.getBitmapDescriptorDelegate();
			// A descriptor delegate that is already installed is kept; the one just fetched is
			// then neither checked nor used.
			if(DensityUtils.descriptorDelegate == null)
			{
				if(descriptorDelegate == null)
					throw new NullPointerException("null reference");
				DensityUtils.descriptorDelegate = descriptorDelegate;
			}
		}
		catch(RemoteException e)
		{
			throw new RuntimeRemoteException(e);
		}

		initialized = true;
	}

	/**
	 * Queues a message for the log file when file logging is enabled and the level is high enough.
	 *
	 * @param level log level of the message
	 * @param tag   tag which has to be logged, or null/empty to use the configured default
	 * @param msg   message which has to be logged
	 */
	public static void log(int level, String tag, String msg)
	{
		if(!loggingEnabled)
			return;

		if(fileLogger == null)
			throw new IllegalStateException("FileLogger is not initialized. Forgot to call FL.init()?");

		FileLoggerHolder holder = fileLogger;
		// Messages below the configured minimum level are dropped before any formatting work is
		// done.
		if(level < ((LogConfig) holder.config).minLevel)
			return;

		if(TextUtils.isEmpty(tag))
			tag = ((LogConfig) holder.config).defaultTag;

		LogConfig logFileConfiguration = (LogConfig) holder.config;
		LogSink sink = logFileConfiguration.sink;

		// Only file logging with a target URI builds and queues a line; in every other case the
		// call ends here.
		if(logFileConfiguration.fileLoggingEnabled && logFileConfiguration.logUri != null)
		{
			long now = System.currentTimeMillis();
			DateFormatCache dateFormats = ((LogConfig) holder.config).dateFormats;
			String level2 = (String) LogLevels.NAMES.get(level);
			((Date) ((ThreadLocal) dateFormats.date).get()).setTime(now);
			String formattedDate = ((SimpleDateFormat) ((ThreadLocal) dateFormats.formatter).get()).format((Date) ((ThreadLocal) dateFormats.date).get());
			int pid = android.os.Process.myPid();
			int tid = android.os.Process.myTid();
			// The builder holds "<date> <pid>-<tid> <level name>/<tag>", and it is passed along
			// with ": " and the message to form the queued line.
			String line = RealmQueryHelper.concat(new StringBuilder().append(formattedDate).append(" ").append(pid).append("-").append(tid).append(" ").append(level2).append("/").append(tag), ": ", msg);

			LogWorker worker = LogService.WORKER;
			LogConfig config = (LogConfig) holder.config;
			Context context = config.context;
			Uri uri = config.logUri;
			String logFileName = config.fileName;
			int maxLogFiles = config.maxFiles;
			int maxLogFileSizeInBytes = config.maxFileSize;
			long maxLogFileAgeInMillis = config.maxFileAge;
			// Double-checked start: the cheap unsynchronized test skips locking once the worker
			// runs, and the recheck under the lock lets only one thread start the worker thread.
			if(!worker.started)
			{
				synchronized(worker)
				{
					if(!worker.started)
					{
						// started is set before the nested log call, so that call skips this block
						// and just queues its own record instead of starting a second thread.
						worker.started = true;
						log(1, null, formatMessage("start file logger service thread"));
						new LogWorkerThread(worker, context).start();
					}
				}
			}

			LinkedBlockingDeque queue = worker.queue;
			LogRecord record = new LogRecord();
			record.logUri = uri;
			record.fileName = logFileName;
			record.message = line;
			record.maxFiles = maxLogFiles;
			record.maxFileSize = maxLogFileSizeInBytes;
			record.maxFileAge = maxLogFileAgeInMillis;
			// offer returns false without blocking when the deque is full; that failure is
			// reported through log at level 3 rather than thrown.
			if(!queue.offer(new LogTask(record)))
				log(3, null, formatMessage("failed to add to file logger service queue"));
		}
	}

	/**
	 * With no arguments the text comes back untouched, so a literal '%' is never treated as a
	 * format specifier. With arguments the English locale keeps numbers and dates formatted the
	 * same on every device.
	 */
	public static String formatMessage(String message, Object... args)
	{
		if(args.length == 0)
		{
			return message;
		}
		else
		{
			return String.format(java.util.Locale.ENGLISH, message, args);
		}
	}
	/**
	 * Only text messages are handled; other types do nothing. A message that already has a server
	 * id goes to the client's "s" call with that id and its unique id, and the callback gets the
	 * model. A message without one is handed to the sender.
	 */
	public static void processEvent(Message2 model, MessageSender sender, n0_2 realm)
	{
		MessageModel messageModel = MessageParsers.buildMessage(model, ItemLookup.findByItem(model, realm));
		if(messageModel.getMessageType() == AttachmentType.TEXT)
		{
			if(messageModel.messageServerId != null && !messageModel.messageServerId.isEmpty())
			{
				TypedHandler handler = new TypedHandler(9);
				Object[] params = new Object[]{messageModel.messageServerId, messageModel.uniqueId};
				String[] methods = DdpClient.SUPPORTED_VERSIONS;
				ClientHolder.client.call("s", params, new CallEventCallback(handler, 1, messageModel, 1));
			}
			else
				sender.send(messageModel);
		}
	}

	public void applyOptions(Context context, com.bumptech.glide.Glide glide, com.bumptech.glide.Registry options) {}
	abstract public void applyBounds(float lowerLeftLatitude, float lowerLeftLongitude, Bounds bounds);

	/**
	 * True for every subclass except MyAppGlideModule and its own subclasses.
	 */
	public boolean isNotAppModule()
	{
		return ! (this instanceof MyAppGlideModule);
	}

	@SuppressWarnings("unused")
	public void registerComponents(com.bumptech.glide.GlideBuilder builder) {}

	abstract public GlideModuleBase withParameter(Object parameters);

	/**
	 * Posting to the main looper lets this be called from any thread, while the runnable built
	 * from this and the result code runs on the main thread.
	 */
	public void onError(int resultCode)
	{
		(new Handler(Looper.getMainLooper())).post(new TaskRunnable(this, resultCode, 0));
	}

	/**
	 * Like onError, the typeface is handed on through the main looper, whatever thread this runs
	 * on.
	 */
	public void onFontRetrieved(Typeface typeface)
	{
		(new Handler(Looper.getMainLooper())).post(new DispatchRunnable(1, this, typeface));
	}

	abstract public void setTypeface(Typeface typeface);

	abstract public void setTextStyle(int textStyle);
}
