@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.work

import androidx.work.CoroutineWorker
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs the worker and hands its result, or its failure, to the worker's future.
 */
fun doWorkTask(worker: CoroutineWorker): suspend CoroutineScope.() -> Unit = {
    try {
        val result = worker.doWork()

        worker.future.set(result)
    } catch (z: Throwable) {
        // Any Throwable, cancellation included, completes the future exceptionally, so it never
        // stays pending.
        worker.future.setException(z)
    }
}
