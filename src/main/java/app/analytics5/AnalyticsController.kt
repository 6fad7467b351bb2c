package app.analytics5

import analytics.csv.EventInfoConfigSource
import analytics.event.EventInfo
import analytics.module.AnalyticsLogger
import analytics2.Adapter
import analytics2.AdapterId
import analytics2.AnalyticsService
import analytics2.EventTracker
import analytics2.Initializable
import android.os.Bundle
import app.coroutines4.AppScopes
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import consent4.ConsentStatus
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Takes events, gives each the event info of its name from the events config, and hands it to
 * the adapters the info names, once consent allows them.
 */
internal class AnalyticsController(
    consent: Flow<ConsentStatus>,
    private val configSource: () -> EventInfoConfigSource,
    val adapters: Set<Adapter>
) : EventTracker, Initializable, AnalyticsService {

    /**
     * Each flow buffers up to 50 values for slow collectors. Once the buffer is full, emit
     * suspends.
     */
    val eventFlow = MutableSharedFlow<Result<Event>>(50)
    val processedFlow = MutableSharedFlow<CustomEvent>(50)

    /** Replays to adapters registered later, like the events queued before consent. */
    val pendingEvents = MutableSharedFlow<CustomEvent>(50, 50)

    val lock = ReentrantLock()
    val etsBundles = LinkedHashMap<AdapterId, Bundle>()

    /** Urgent events skip the flows and go straight to the ETS adapter. */
    val networkAdapter: Adapter? = adapters.firstOrNull { it.id == AdapterId.ETS }

    /** The last consent; null until the first one arrives. */
    val consentState = MutableStateFlow<ConsentStatus?>(null)

    /** Gdpr events wait until the consent flow has been completed. */
    val isReady: Boolean
        get() = consentState.value.let { it == null || !it.consentFlowCompleted }

    /** Events taken before the terms are accepted; replayed and cleared once they are. */
    var preTermsEvents: MutableSharedFlow<CustomEvent>? = MutableSharedFlow(50, 50)

    private val initCompleted = CompletableDeferred<Unit>()

    init {
        // The pipeline is eventFlow, then failures mapped to null, then events without service
        // info dropped, then mapped to CustomEvent, then routed by processEvent.
        AppScopes.ioScope.launch {
            EventFlow(eventFlow).collect(FilteredEventFlow(this@AnalyticsController.mapped(), this@AnalyticsController))
        }

        consent
            .onEach { status ->
                AnalyticsLogger.logger.log(Level.CONFIG, "Analytics consent acquired: $status")
                // The whole update runs under the lock, so gdpr routing sees consent change at once.
                lock.withLock { updateConsent(status) }
                if (!isReady) releasePreTermsEvents()
            }
            .launchIn(AppScopes.ioScope)

        for (adapter in adapters) {
            AnalyticsLogger.logger.log(Level.CONFIG, "Register ${adapter.name} adapter for events")
            AppScopes.ioScope.launch { registerAdapter(this, adapter) }
            processedFlow
                .onEach { attachGdprAdapterBundle(it, adapter) }
                .catch { adapterError(it) }
                .launchIn(AppScopes.ioScope)
        }
    }

    /** The upstream of the pipeline's last steps: map to CustomEvent, then process. */
    private fun mapped() = kotlinx.coroutines.flow.FlowCollector<Event?> { event ->
        if (event != null) {
            MappedEventFlow(kotlinx.coroutines.flow.flowOf(event), this).collect { customEvent ->
                try {
                    processEvent(customEvent)
                } catch (e: Exception) {
                    processEventError(e)
                }
            }
        }
    }

    fun eventInfos(): Map<String, EventInfo> = configSource().events

    override suspend fun awaitInitialization() = initCompleted.await()

    override fun logEvent(key: String, value: String?) {
        // The bundle is created on first use. A null value is stored as the string "null".
        lock.withLock { etsBundles.getOrPut(AdapterId.ETS) { Bundle() }.putString(key, value.toString()) }
    }

    override fun flush() {
        lock.withLock { etsBundles[AdapterId.ETS]?.remove("p_conf_id") }
    }

    override fun track(event: Event) {
        if (AnalyticsLogger.isEnabled) {
            AnalyticsLogger.logger.log(Level.FINE, "${AnalyticsController::class.simpleName}: onEvent($event)")
        }

        eventFlow.emitIn(AppScopes.ioScope, Result.success(event))
    }

    /** Once consent no longer waits for the terms, the events kept before are sent on. */
    suspend fun releasePreTermsEvents() {
        val events = preTermsEvents?.replayCache ?: return
        // Dropped first so that later events go straight to pendingEvents.
        preTermsEvents = null
        events.forEach { pendingEvents.emit(it) }
    }

    fun updateConsent(consent: ConsentStatus) {
        consentState.value = consent
        adapters.forEach { adapter ->
            if (consent.consentsByNetwork[adapter.id] == true) {
                // Consent is updated before init and unpause, so the adapter starts with the
                // current state.
                adapter.updateConsent(consent)
                adapter.init()
                if (!adapter.isEnabled) {
                    if (AnalyticsLogger.isEnabled) {
                        AnalyticsLogger.logger.log(Level.CONFIG, "Re-enabling ${adapter.id} adapter")
                    }
                    adapter.enable()
                }

                if (AnalyticsLogger.isEnabled) {
                    AnalyticsLogger.logger.log(Level.FINE, "Unpause ${adapter.name}")
                }
                adapter.unpause()
            } else {
                // If adapter not in consent or disabled --> disable it
                if (adapter.state.get() == Adapter.State.INIT_SUCCESS || adapter.isEnabled) {
                    if (AnalyticsLogger.isEnabled) {
                        AnalyticsLogger.logger.log(Level.CONFIG, "Disabling ${adapter.id} adapter")
                    }
                    adapter.disable()
                }
                // In any case update consent
                adapter.updateConsent(consent)
            }
        }
        // Only the first consent emission completes this. Later calls to complete are ignored.
        initCompleted.complete(Unit)
    }
}
