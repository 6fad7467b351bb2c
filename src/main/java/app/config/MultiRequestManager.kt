package app.config

import app.scope.AppScopes
import config2.ConfigLogger
import java.util.concurrent.CancellationException
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Wrapper to manage multiple thread safe requests for one resource.
 *
 * @param tag Debug tag for logger.
 */
internal class MultiRequestManager<T : Any>(
    private val tag: String,
) {
    /**
     * Guards job and callback; every write to them happens while holding it.
     */
    private val mutex = Mutex()

    private var job: Job? = null
    private var callback: CompletableDeferred<T>? = null

    /** Completed when a request has ended for the first time, whatever its outcome. */
    private val firstDone = CompletableDeferred<Unit>()

    /** Suspends until a request has ended once; returns at once after that. */
    suspend fun await() {
        firstDone.await()
    }

    /**
     * Stop execution of any pending request.
     */
    suspend fun cancelRequest(): Unit = mutex.withLock {
        job?.let {
            val logger = ConfigLogger
            if (logger.isEnabled) {
                logger.logger.log(Level.CONFIG, "$tag cancel")
            }
            it.cancel()
            firstDone.complete(Unit)
        }
        // Waiters get a CancellationException; a callback that has already completed is left
        // unchanged.
        callback?.completeExceptionally(CancellationException())
    }

    /**
     * Start a new request for one specific resource.
     * This method is thread safe and can be called multiple times.
     * If request is already loading current caller will wait for result without creating new request.
     * Use [force] to cancel current request explicitly and create new.
     *
     * @param force Require to force create new request, even if previous is still running.
     * @param request Callback to handle request logic. Its result is published to [callback].
     */
    suspend fun startRequest(force: Boolean, request: suspend () -> T): T? {
        mutex.withLock {
            // An unfinished request is joined rather than restarted unless force is set.
            if (callback?.isCompleted == false && !force) {
                val logger = ConfigLogger
                if (logger.isEnabled) {
                    logger.logger.log(Level.CONFIG, "$tag already loading. Ignore and wait for result")
                }
            } else {
                if (callback?.isCompleted == false) {
                    val logger = ConfigLogger
                    if (logger.isEnabled) {
                        logger.logger.log(Level.CONFIG, "$tag already loading. Cancel previous request")
                    }
                    // The old deferred is kept, so callers waiting on the cancelled request
                    // receive the new request's result.
                    job?.cancelAndJoin()
                } else {
                    val logger = ConfigLogger
                    if (logger.isEnabled) {
                        logger.logger.log(Level.CONFIG, "$tag start new config request")
                    }
                    // A new deferred is created only when none is pending, including on the first
                    // call.
                    callback = CompletableDeferred()
                }

                job = AppScopes.ioScope.launch {
                    try {
                        val result = request()
                        mutex.withLock {
                            callback?.complete(result)
                        }
                        firstDone.complete(Unit)
                    } catch (e: Exception) {
                        val logger = ConfigLogger
                        if (logger.isEnabled) {
                            logger.logger.log(Level.CONFIG, "$tag failed: ${e.message}")
                        }
                        // A cancelled job leaves the callback pending for the restarted job or for
                        // cancelRequest to complete.
                        if (e is CancellationException) {
                            return@launch
                        }
                        mutex.withLock {
                            callback?.completeExceptionally(e)
                        }
                        firstDone.complete(Unit)
                    }
                }
            }
        }

        // Awaited outside the lock so other callers can join; callback is read after unlocking, so
        // it may be a deferred created by a later call. Await rethrows the request's failure.
        return callback?.await() ?: throw CancellationException()
    }
}
