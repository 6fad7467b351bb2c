/*
 * Base for AppLovin MAX loaders that hold a single ad result in a deferred, which the first
 * publishResult call fills. Callers can poll it through isResultReady, isSuccess and result, or
 * suspend in awaitResult. Subclasses supply type, prepareAd and loadAd. scheduleTMax runs a timer
 * that records a timeout in lastError and calls loadAd(false) if nothing was published within tMax
 * milliseconds. errorName turns lastError into a short label, and waitForeground suspends until
 * the application state source reports 101.
 */
package app.mediation

import app.ads.core.AdInstance
import app.coroutine3.AppScopes
import concurrency.newCompletableDeferred
import app.lifecycle2.ApplicationStateSource
import adstate.AdContainer
import com.lorrafen.ads.AdProvider
import com.applovin.mediation.MaxError
import com.applovin.mediation.adapter.MaxAdapterError
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlin.coroutines.resume

abstract class BaseMaxMediatorLoader<AdT : AdInstance, MediatorParams>(
    protected val applicationTracker: ApplicationStateSource
) : AdLoader2<AdT, MediatorParams> {

    /** The last MaxError of this loader; its listeners record it, and errorName labels it. */
    var lastError: MaxError? = null

    /** The provider this loader's attempts are tracked under. */
    abstract val type: AdProvider


    /**
     * Maps the error code to a label: 204 gives NO_FILL and -5206 gives tmax. Any other code, or
     * no error at all, gives ERROR.
     */
    protected val errorName: String get() =
        when (lastError?.code) {
            204 -> "NO_FILL"
            -5206 -> "tmax"
            else -> "ERROR"
        }


    /**
     * The timer job from scheduleTMax; it is cancelled when a new timer is scheduled or a result
     * is published.
     */
    private var loadJob: Job? = null


    /**
     * Completed at most once, so the first published container is the one every reader sees.
     */
    private val foregroundState: CompletableDeferred<AdContainer<AdT>> = newCompletableDeferred()

    /**
     * Returns `true` if result was calculated; `false` otherwise
     * */
    val isResultReady: Boolean get() =
        try {
            // getCompleted throws IllegalStateException while the deferred is still pending, which
            // is caught here and reported as false.
            foregroundState.getCompleted()
            true
        } catch (e: IllegalStateException) {
            false
        }

    suspend fun awaitResult(): AdContainer<AdT> {
        return foregroundState.await()
    }

    /**
     * Returns the completed result; throws if the result is not completed yet
     * */
    protected val result: AdContainer<AdT> get() = foregroundState.getCompleted()

    /**
     * Returns `true` if current result was completed and it is success;
     * otherwise returns `false`
     * */
    val isSuccess: Boolean get() {
        return try {
            foregroundState.getCompleted() is AdContainer.LoadedAdContainer<*>
        } catch (e: IllegalStateException) {
            false
        }
    }

    /**
     * Returns `true` if result was accepted
     *
     * */
    fun publishResult(result: AdContainer<AdT>): Boolean {
        // complete returns false once a result is already set, so later results are rejected and
        // the first one stays.
        val accepted = foregroundState.complete(result)
        // Stops the pending timeout whether or not this result was accepted.
        loadJob?.cancel()
        return accepted
    }

    protected suspend fun scheduleTMax(
        tMax: Long,
        autoLoadEnabled: Boolean,
    ) {
        // Cancels any earlier timer so that only one timeout is pending; with autoLoad off, no new
        // timer is started.
        loadJob?.cancel()
        if (autoLoadEnabled) {
            // coroutineScope returns only after its launched child finishes, so this call suspends
            // for the whole tMax delay.
            loadJob = coroutineScope {

                launch(Dispatchers.IO) {
                    delay(tMax)

                    if (isActive) {
                        // The timeout fires only when nothing was published during the delay; it
                        // then marks lastError as TIMEOUT and runs loadAd unmuted.
                        if (!isResultReady) {
                            lastError = MaxAdapterError.TIMEOUT
                            loadAd(false)
                        }
                    }
                }
            }
        }
    }

    protected suspend fun waitForeground() {
        suspendCancellableCoroutine<Unit> { cont ->

            val job = AppScopes.ioScope.launch {
                ensureActive()

                // Waits for the first emission equal to 101 from the observed application state,
                // then resumes the caller.
                applicationTracker.observeState(true)
                    .filter { it == 101 }
                    .first()

                cont.resume(Unit)
            }
            // The watcher runs in the app-wide IO scope, so it is cancelled here; otherwise it
            // would outlive a cancelled caller.
            cont.invokeOnCancellation { job.cancel() }
        }
    }

}
