package app.stopapp

import consent3.ConsentModule
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlinx.coroutines.CancellableContinuation

/**
 * Handler for cancellation of the age signals refresh request.
 */
class RefreshCancelHandler(
    private val manager: AgateManagerImpl,
    private val continuation: CancellableContinuation<*>
) : (Throwable?) -> Unit {

    /**
     * Logs on every call, whatever the cause.
     */
    override fun invoke(cause: Throwable?) {
        val logger = ConsentModule.logger
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.WARNING, "[Agate] refreshState canceled.")
        }
        // Clears the pending continuation only if it is still this one
        val reference: AtomicReference<*> = manager.refreshContinuation
        // The cast is needed because the reference is star-projected and cannot take arguments.
        @Suppress("UNCHECKED_CAST")
        (reference as AtomicReference<Any?>).compareAndSet(continuation, null)
    }
}
