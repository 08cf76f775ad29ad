/*
 * Worker thread that takes tasks from the shared JobStore one by one, without end, and runs each
 * under a wake lock. Each outcome goes back to the store. Code 1 publishes the job with its delay,
 * code 2 cancels the task and its dependents, and code 3 marks a failure. An expiry check and a
 * retry cap run before the outcome is handed back. The thread ends only when an exception leaves
 * the loop.
 */
package job;

import android.app.Application;
import android.os.PowerManager;

import app.chat.media2.WakeLocks;
import app.jobs2.BackgroundTask;
import app.util.functional.Stream;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class JobRunner extends Thread {

	/**
	 * Ten minutes, 600000 ms. This is the longest time the wake lock is held for one task.
	 */
	public static final long TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(10);

	public final Application     application;
	public final JobStore jobStore;
	public final Constants constants;

	public JobRunner(Application application, int id, JobStore jobStore, Constants configuration) {
		super(SharedStaticHelpers.g("chatin-JobRunner-", id));
		this.application = application;
		this.jobStore    = jobStore;
		this.constants   = configuration;
	}

	@Override
	public final synchronized void run() {
		while (true) {
			BackgroundTask task  = jobStore.getNextBackgroundTask(constants);
			JobResult result = runJob(task);

			synchronized (jobStore) {
				// The task is removed under the store's lock before its outcome is applied, so the
				// store's task map no longer lists it while the result is handled.
				jobStore.tasks.remove(task.info.id);
			}

			int jobResultValue = result.code;
			
			// Code 1 marks the task done. Code 2 cancels the task and every
			// dependent, then rethrows any error, which ends this thread. Code 3 marks the task
			// failed.
			if (jobResultValue == 1) {
				jobStore.publishPendingJob(task, result.delayMillis);

			} else if (jobResultValue == 2) {
				ArrayList<BackgroundTask> dependents = jobStore.taskFinished(task);
				task.cancel();

				Stream dependentStream = Stream.fromIterable(dependents);
				while (dependentStream.iterator.hasNext()) {
					((BackgroundTask) dependentStream.iterator.next()).cancel();
				}

				// run has no catch, so throwing here ends the worker thread.
				if (result.error != null)
					throw result.error;

			} else if (jobResultValue == 3){

				jobStore.markTaskFailure(task);

			} else {
				// Any code other than 1, 2 or 3 ends the thread.
				throw new AssertionError("Invalid job result!");
			}

		}
	}

	public final JobResult runJob(BackgroundTask task) {
		final JobParameters spec      = task.info;
		final long         jobStartTime  = System.currentTimeMillis();
		// Computed for every task, but compared only when the spec sets an expiry.
		final long         jobExpireTime = calculateExpirationTime(spec);

		// -1 means no expiry. For example, createdAt 1000 with expiresInMillis 500 gives 1500, so
		// a task starting at 2000 fails without running.
		if (spec.expiresInMillis != -1L) {
			if (jobExpireTime <= jobStartTime) {
				return JobResult.FAILURE;
			}
		}

		PowerManager.WakeLock jobWakeLock = null;
		JobResult result;
		try {
			// The lock carries the spec id as its tag and is held for at most TIMEOUT_MILLIS. The
			// finally block releases it on success, on failure and on early return.
			jobWakeLock = WakeLocks.acquireWakeLock(1, TIMEOUT_MILLIS, application, spec.id);
			result = task.execute();
		} catch (Exception e) {
			// Any Exception becomes FAILURE. An Error is not caught and propagates out of run.
			return JobResult.FAILURE;
		} finally {
			if (jobWakeLock != null) WakeLocks.releaseWakeLock(jobWakeLock, spec.id);
		}

		// A retry turns into a failure once the attempts are used up
		if (result.code == 3) {
			// retryCount 2 with maxAttempts 3 gives attempt 3 >= 3, which becomes a failure.
			// retryCount 0 gives attempt 1 and keeps the retry. maxAttempts -1 means no limit.
			int attempt = task.retryCount + 1;
			int maxAttempts = spec.maxAttempts;
			if (attempt >= maxAttempts && maxAttempts != -1) {
				return JobResult.FAILURE;
			}
		}
		return result;
	}

	private long calculateExpirationTime(JobParameters jobSpec) {
		long expirationTime = jobSpec.createdAt + jobSpec.expiresInMillis;

		// A sum that overflows to a negative value is treated as never expiring.
		if (expirationTime < 0) {
			return Long.MAX_VALUE;
		} else {
			return expirationTime;
		}
	}
}
