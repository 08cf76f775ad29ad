package app.work

import androidx.work.CoroutineWorker
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that would complete [future] with foreground info. None is available, so it
 * always fails.
 */
fun foregroundInfoTask(future: JobFuture, worker: CoroutineWorker): suspend CoroutineScope.() -> Unit = {
    val target = future
    val info: Nothing = throw IllegalStateException("Not implemented")
    target.underlying.set(info)
}
