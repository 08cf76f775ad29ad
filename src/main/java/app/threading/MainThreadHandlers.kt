package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

@Volatile
private var choreographer: Choreographer? = null

/**
 * runCatching leaves the dispatcher null if creating the handler throws, so loading this file
 * never fails on reflection errors.
 */
private val mainDispatcher: HandlerDispatcher? = runCatching {
    createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher()
}.getOrNull()

/**
 * Returns a handler on [looper] that posts asynchronous messages, falling back to a plain
 * handler when the hidden constructor is not available.
 */
fun createAsyncHandler(looper: Looper): Handler {
    // From API 28 the static createAsync factory exists. Below that, the constructor whose boolean
    // marks messages asynchronous is tried.
    return if (Build.VERSION.SDK_INT >= 28) {
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    } else {
        try {
            val constructor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
            constructor.newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Without that constructor, messages stay synchronous.
            Handler(looper)
        }
    }
}
