/*
 * Tracks the Adjust SDK session state and publishes it as a StateFlow of AdjustSessionInfoImpl. It
 * reaches the SDK's internal ActivityHandler through reflection and invokes its update method
 * before each read. A coroutine retries with growing delays until the ad ID is non-empty and the
 * session count is non-negative. setActive starts or stops tracking as consent changes. Regaining
 * network starts another attempt while consent is not withdrawn.
 */
package adjust.state

import app.network.ConnectionManager
import android.annotation.SuppressLint
import android.content.Context
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.ActivityState
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.AdjustSessionInfoImpl
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.coroutines3.AppScopes
import sk.SessionLogger
import app.util.isNotNullOrEmpty
import wk.Logger2

class AdjustStateTrackerImpl(context: Context) :
    AdjustStateProvider {

    private val adjustInstance: AdjustInstance = Adjust.getDefaultInstance()

    private val logger: Logger2 = SessionLogger

    private var activityHandler: ActivityHandler? = null
    /**
     * Starts as an empty ActivityState tagged Initial, then is replaced by the SDK's state or by a
     * NoConsent copy.
     */
    private var sessionInfo = AdjustSessionInfoImpl(ActivityState(), AdjustState.Source.Initial)

    /**
     * Retry waits in seconds; after the last entry, every retry waits five minutes.
     */
    private val retryDelays = arrayOf(.1, .2, 1.0, 5.0, 15.0, 30.0, 5 * 60.0)

    /**
     * Set once adId and sessionCount pass the validity check; while it is true,
     * subscribeForActivityUpdates launches no retry job.
     */
    private val sessionReady = AtomicBoolean()

    /**
     * Indexes retryDelays and is never reset, so a later job continues from the delay the previous
     * job reached.
     */
    private val retryCounter = AtomicInteger()

    /**
     * Initialized after adjustInstance and logger, which refreshSessionInfo uses; at this point it
     * still returns the Initial info.
     */
    private val sessionFlow = MutableStateFlow(refreshSessionInfo())

    override val state: StateFlow<AdjustSessionInfoImpl> = sessionFlow.asStateFlow()

    private var trackingJob: Job? = null

    /**
     * Written by setActive and read in the network callback, hence volatile.
     */
    @Volatile
    private var consentWithdrawn = false

    init {
        loadActivityHandler()
        // drop(1) skips the first emitted value, so only later connectivity changes restart
        // tracking.
        ConnectionManager.getInstance(context).observeNetworkAvailable().drop(1)
            .onEach { connected ->
                if (connected && !consentWithdrawn) {
                    subscribeForActivityUpdates()
                }
            }
            .launchIn(AppScopes.mainScope)
    }

    override fun setActive(active: Boolean) {
        logMessage(Level.INFO) { "[AdjustStateTracker] onConsentStateChanged($active)" }
        consentWithdrawn = !active
        if (active) {
            subscribeForActivityUpdates()
        } else {
            // Cancelling stops the retry loop at its next suspension point.
            trackingJob?.cancel()
            trackingJob = null
            // Publishes the refreshed info relabelled NoConsent and keeps its last known values.
            sessionInfo = refreshSessionInfo().copy(source = AdjustState.Source.NoConsent)
            sessionFlow.value = sessionInfo
        }
    }

    fun refreshSessionInfo(): AdjustSessionInfoImpl {
        loadActivityHandler()
        activityHandler?.run {
            // Looks up updateActivityStateI(long) on the handler's runtime class and invokes it
            // with the current time in milliseconds; getDeclaredMethod throws if that class does
            // not declare the method.
            val method = this.javaClass.getDeclaredMethod("updateActivityStateI", Long::class.javaPrimitiveType)
            method.isAccessible = true
            logMessage(Level.FINE) { "[AdjustStateTracker] updateActivityState" }
            method.invoke(activityHandler, System.currentTimeMillis())
        }
        logMessage(Level.FINE) {
            "[AdjustStateTracker] Adjust activity state updated, time spent: ${sessionInfo.timeSpentSeconds}"
        }
        // Returns the stored sessionInfo; this method does not rebuild it.
        return sessionInfo
    }

    @SuppressLint("CheckResult")
    fun subscribeForActivityUpdates() {
        activityHandler?.activityState
            ?.let { activityState ->
                sessionInfo = AdjustSessionInfoImpl(activityState, AdjustState.Source.AdjustSdk)
                sessionFlow.value = sessionInfo
                logMessage(Level.INFO) { "[AdjustStateTracker] subscribeForActivityUpdates result: ${refreshSessionInfo()}" }
                // Ready means adId is non-empty and sessionCount is zero or more; each
                // refreshSessionInfo call here invokes the update again.
                if (refreshSessionInfo().adId.isNotNullOrEmpty() && refreshSessionInfo().sessionCount >= 0) {
                    sessionReady.set(true)
                }
            }
            ?: logMessage(Level.WARNING) { "[AdjustStateTracker] activityState == null or data not ready" }
        // Starts a job only when not ready and no job is active, so repeated calls never run
        // parallel loops.
        if (!sessionReady.get() && trackingJob?.isActive != true) {
            logMessage(Level.FINE) { "[AdjustStateTracker] START" }
            fun nextRetryDelayMillis(): Long {
                // Example: the first call gives index 0 and 100 ms, the third gives 1000 ms, and
                // from the seventh call on, index 6 gives 300000 ms.
                val index = minOf(retryCounter.getAndIncrement(), retryDelays.lastIndex)
                return (retryDelays[index] * 1000).toLong()
            }

            trackingJob = AppScopes.mainScope.launch {
                loadActivityHandler()
                var activityState = activityHandler?.activityState
                if (activityState == null || !sessionReady.get()) {
                    logMessage(Level.FINE) { "[AdjustStateTracker] activityState == null or data not ready" }
                    delay(nextRetryDelayMillis())
                }
                while (true) {
                    try {
                        // activityState!! throws while the handler or its state is null; the catch
                        // logs this and the loop reloads and waits.
                        sessionInfo = AdjustSessionInfoImpl(activityState!!, AdjustState.Source.AdjustSdk)
                        sessionFlow.value = sessionInfo
                        withSessionValid { isValid ->
                            if (isValid) {
                                sessionReady.set(true)
                            }
                        }
                    } catch (th: Throwable) {
                        logMessage(Level.SEVERE) { "[AdjustStateTracker] Failed to get Adjust Activity State, retry.." }
                    }

                    // Returns only with a non-null state and sessionReady set; otherwise it
                    // reloads the handler and waits for the next delay.
                    if (activityState == null || !sessionReady.get()) {
                        loadActivityHandler()
                        activityState = activityHandler?.activityState
                        if (activityState == null || !sessionReady.get()) {
                            logMessage(Level.FINE) { "[AdjustStateTracker] activityState == null or data not ready" }
                            delay(nextRetryDelayMillis())
                        }
                    } else {
                        return@launch
                    }
                }
            }
        }
    }

    fun loadActivityHandler() {
        // Cached once found; while it is null, every call repeats the reflective lookup.
        if (activityHandler != null) return
        val activityHandlerField = adjustInstance
            .javaClass
            .getDeclaredField("activityHandler")
        activityHandlerField.isAccessible = true
        // as? leaves the handler null if the field is null or holds something other than an
        // ActivityHandler.
        activityHandler = activityHandlerField.get(adjustInstance) as? ActivityHandler
    }

    fun withSessionValid(next: (Boolean) -> Unit) {
        // Applies the same validity rule as subscribeForActivityUpdates and passes the result to
        // the callback synchronously.
        next.invoke(refreshSessionInfo().adId.isNotNullOrEmpty() && refreshSessionInfo().sessionCount >= 0)
    }

    // Builds the message only when the logger is enabled.
    private inline fun logMessage(level: Level, message: () -> String) {
        if (logger.isEnabled) {
            logger.javaLogger.log(level, message())
        }
    }
}
