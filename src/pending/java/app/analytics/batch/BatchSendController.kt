/*
 * Decides when batched analytics events may be sent by watching several flows and starting a batch
 * job once they line up. The init block launches two pipelines in EtsCoroutineScope. One pairs the
 * enabled config with consent. The other merges identification, active session, enabled config,
 * consent and server status into a readiness flag for ReadinessHandler. Handlers get this
 * controller and act through its public state, and start() launches the timer wait at most once
 * per instance.
 */
package app.analytics.batch

import ets.config.EtsConfigFlow
import ads.analytics.EtsEnabledFlow
import ads.analytics.Logger2
import analytics.ets.EventSender
import app.analytics.coroutines.EtsCoroutineScope
import tk.SessionTracker
import app.consent.EtsConsentFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.time.Duration.Companion.seconds

class BatchSendController(
    val config: EtsConfigFlow,
    consentManager: ConsentManager,
    val kcHolder: EventSender,
    val sessionTracker: SessionTracker,
    val environment: EtsConnectionManagerImpl,
    identification: Identification,
    val logger: Logger2
) {

    /**
     * Job of the running timer wait; start() cancels any earlier job before assigning a new one.
     */
    var batchJob: Job? = null
    /**
     * Starts true; ReadinessHandler starts a batch only while this is false, and
     * awaitBackgroundTrigger returns at once while it is true.
     */
    val isForeground = AtomicBoolean(true)
    /**
     * Set by the first start() call and not cleared in this class, so later calls only log.
     */
    val isStarted = AtomicBoolean(false)

    init {
        // One consent flow feeds both pipelines; each launched pipeline collects it separately.
        val consentFlow = EtsConsentFlow(consentManager.observeConsent().asFlow())
        combine(EtsEnabledFlow(config).distinctUntilChanged(), consentFlow) { isEnabled, hasConsent ->
            ConfigConsentCombiner().combine(isEnabled, hasConsent)
        }
            .onEach { ConfigConsentHandler(this).onChanged(it) }
            .launchIn(EtsCoroutineScope.scope)

        // These five flows run only when the readiness combine below collects them, and that
        // combine emits only after every one has produced a value.
        val identificationFlow = identification.idFlow
            .onEach { IdentificationHandler(this).onIdentification(it) }
        val sessionFlow = ActiveSessionFlow(
            sessionTracker.isActive().onEach { SessionStateHandler(this).onSessionState(it) }
        ).onEach { ActiveSessionHandler(this).onActiveSession(it) }
        val enabledFlow = EtsEnabledFlow(config).distinctUntilChanged()
            .onEach { ConfigHandler(this).onConfig(it) }
        val consentChanges = consentFlow
            .onEach { ConsentHandler(this).onConsent(it) }
        // Server status is true only when both connection and availability are true; each side is
        // logged by its handler before being combined.
        val serverStatusFlow = combine(
            environment.connectionObserver.observeConnection()
                .onEach { ConnectionHandler(this).onConnection(it) },
            environment.serverAvailability
                .onEach { ServerAvailabilityHandler(logger).onAvailabilityChanged(it) }
        ) { isConnected, isAvailable -> BooleanAndCombiner().combine(isConnected, isAvailable) }
            .onEach { ServerSummaryStatusHandler(logger).onSummaryStatus(it) }

        // Re-evaluates send readiness whenever any of its inputs changes
        combine(
            identificationFlow,
            sessionFlow,
            enabledFlow,
            consentChanges,
            serverStatusFlow
        ) { id, sessionState, isEnabled, hasConsent, isServerOk ->
            SendReadinessCombiner().combine(id, sessionState, isEnabled, hasConsent, isServerOk)
        }
            .onEach { ReadinessHandler(this).onReadinessChanged(it) }
            .launchIn(EtsCoroutineScope.scope)
    }

    /**
     * Suspends for the configured batch time; for example, a threshold of 30 waits 30 seconds and
     * then logs.
     */
    suspend fun awaitTimerTrigger() {
        val settings = config.provider.settings()
        delay(settings.getBatchTimeThresholdSeconds().seconds)
        if (logger.enabled) logger.delegate.log(Level.INFO, "[BATCH] Timer trigger")
    }

    suspend fun awaitEventCountTrigger() {
        // Suspends until the threshold flow's first emission; distinctUntilChanged keeps repeated
        // equal counts from reaching the count handler.
        val count = EventCountThresholdFlow(
            kcHolder.eventRepository.observeEventCount().distinctUntilChanged()
                .onEach { EventCountHandler(this).onEventCount(it) },
            this
        ).first()
        if (logger.enabled) logger.delegate.log(Level.INFO, "[BATCH] Event Count trigger, count: $count")
    }

    suspend fun awaitBackgroundTrigger() {
        // While in foreground there is nothing to wait for, so this returns immediately.
        if (isForeground.get()) {
            if (logger.enabled) logger.delegate.log(Level.INFO, "[BATCH] Immediate background trigger")
            return
        }

        // If the background-session flow completes without emitting, this returns with no delay
        // and no trigger log.
        BackgroundSessionFlow(sessionTracker.isActive()).firstOrNull() ?: return
        if (logger.enabled) logger.delegate.log(Level.CONFIG, "[BATCH] Background trigger received, delaying")

        delay(1.seconds)
        if (logger.enabled) logger.delegate.log(Level.INFO, "[BATCH] Background trigger")
    }

    fun start() {
        // getAndSet checks and marks in one atomic step, so concurrent calls cannot both launch a
        // job.
        val alreadyStarted = isStarted.getAndSet(true)
        if (alreadyStarted) {
            if (logger.enabled) logger.delegate.log(Level.INFO, "[BATCH] Already started, skipped")
        } else {
            if (logger.enabled) logger.delegate.log(Level.INFO, "[BATCH] Starting")
            batchJob?.cancel()
            batchJob = EtsCoroutineScope.scope.launch {
                awaitTimerTrigger()
            }
        }
    }
}
