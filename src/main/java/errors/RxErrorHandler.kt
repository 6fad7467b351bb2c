package errors

import android.content.Context
import app.util.isDebuggable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import java.io.IOException
import java.net.SocketException
import java.util.logging.Level
import java.util.logging.Logger

/**
 * RxJava's global error handler: errors no stream could deliver. Network and interruption errors
 * of streams already disposed are expected and only logged; other errors are reported to
 * Crashlytics, and in a debuggable build they go on to the thread's uncaught-exception handler
 * so bugs show.
 */
class RxErrorHandler(context: Context) : (Throwable) -> Unit {

    private val debuggable = context.isDebuggable()

    override fun invoke(throwable: Throwable) {
        val error = if (throwable is UndeliverableException || throwable is OnErrorNotImplementedException) {
            throwable.cause ?: throwable
        } else {
            throwable
        }

        if (error is IOException || error is SocketException || error is InterruptedException) {
            LOGGER.log(Level.FINE, "Undeliverable RxJava error", error)
            return
        }

        LOGGER.log(Level.WARNING, "Undeliverable RxJava error", error)
        FirebaseCrashlytics.getInstance().recordException(error)
        if (debuggable) {
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler?.uncaughtException(thread, error)
        }
    }

    private companion object {
        val LOGGER: Logger = Logger.getLogger("com.lorrafen.errors")
    }
}
