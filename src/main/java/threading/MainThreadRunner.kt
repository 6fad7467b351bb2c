package threading

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread.
 */
object MainThreadRunner {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs block at once when called on the main thread, else posts it there.
     */
    fun run(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            handler.post(block)
        }
    }

    /**
     * Always posts block to the main thread, so it runs after the caller returns.
     */
    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
