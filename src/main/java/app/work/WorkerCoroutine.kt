@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.work

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.JobListenableFuture
import kotlinx.coroutines.CoroutineScope

private typealias JobFuture = JobListenableFuture<ForegroundInfo>

/**
 * Coroutine body that would complete [future] with foreground info. None is available, so it
 * always fails.
 */
fun foregroundInfoTask(future: JobFuture, worker: CoroutineWorker): suspend CoroutineScope.() -> Unit = {
    val target = future
    val info: Nothing = throw IllegalStateException("Not implemented")
    target.complete(info)
}
