package app.analytics5

import adjust.AdjustStateTracker
import adjust.AdjustAdapter
import analytics2.Adapter
import analytics2.AdapterId
import analytics2.AnalyticsService
import analytics2.EventTracker
import analytics2.Initializable
import android.content.Context
import android.os.Bundle
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventRecord
import com.lorrafen.fcm.FcmManager
import concurrency.AnalyticsScope
import config.AnalyticsConfigDeserializer
import app.config.ConfigProvider
import consent4.ConsentManager
import consent.ConsentState
import datastore.EventDataStore
import ets.EtsManager
import etsadapter.EtsAnalyticsAdapter
import lambdas.n_2
import identification.IdentificationApi
import identificationadapter.IdentificationAdapter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import analytics.module.AnalyticsLogger
import session.SessionTracker
import storage.AnalyticsStorage
import systemadapter.SystemAdapter
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level

internal class AnalyticsControllerImpl(
    context: Context,
    configProvider: ConfigProvider,
    private val settings: ConsentManager,
    identification: IdentificationApi,
    fcm: FcmManager,
    adjustStateTracker: AdjustStateTracker,
    val storage: AnalyticsStorage,
    private val sessionTracker: SessionTracker,
    private val dataStore: EventDataStore,
    val adapterRegistry: EtsManager
) : EventTracker, Initializable, AnalyticsService {

    /**
     * Each flow buffers up to 50 values for slow collectors. Once the buffer is full, emit
     * suspends.
     */
    private val eventFlow = MutableSharedFlow<Result<Event>>(50)
    private val processedFlow = MutableSharedFlow<Event?>(50)
    private val pendingEvents = MutableSharedFlow<EventRecord>(50)

    private val initCompleted = CompletableDeferred<Unit>()

    private val adjustAdapter = AdjustAdapter(context, fcm, adjustStateTracker)
    private val etsAdapter = EtsAnalyticsAdapter(context) { event ->
        AnalyticsScope.scope.launch { sendEtsEventCoroutine(event) }
    }

    val adapters: Set<Adapter> = setOf(
        adjustAdapter,
        etsAdapter,
        IdentificationAdapter(context, identification),
        SystemAdapter(context)
    )

    private val lock = ReentrantLock()
    private val etsBundles = LinkedHashMap<AdapterId, Bundle>()

    // replayed and cleared by fixPreTermsEventsTimestamp()
    private var preTermsEvents: MutableSharedFlow<EventRecord>? = if (settings.isEnabled() && !settings.isTermsAccepted()) {
        // Created only while consent is enabled but terms are unaccepted. With a replay of 50,
        // only the newest 50 records are kept for later replay.
        MutableSharedFlow(50, 50)
    } else null


    init {
        configProvider.fetchConfig(AnalyticsConfigDeserializer(), false)
            .catch { }
            .onEach {
                // Cleared first so that keys from an earlier config emission do not survive into
                // the new bundles.
                etsBundles.clear()
                it.serializeParams(lock, etsBundles)

                // complete saved events from pre-TERMS
                fixPreTermsEventsTimestamp()
            }
            .launchIn(AnalyticsScope.scope)

        AnalyticsScope.scope.launch {
            // The pipeline is eventFlow, then failures mapped to null, then service-event
            // filtering, then processedFlow.
            EventFlow(eventFlow).collect(FilteredEventFlow(processedFlow, this@AnalyticsControllerImpl))
        }

        n_2.a(settings.observeConsent())
            .onEach { consent ->
                initializeMissing()
                applyConsent(consent)
            }
            .launchIn(AnalyticsScope.scope)

        // Registered so that a user-data deletion request reaches every adapter in the set.
        settings.core.requests.userDataHandler = UserDataDeleter(this, context)
    }

    override suspend fun awaitInitialization() = adapterRegistry.getMlEvents()

    override fun logEvent(key: String, value: String?) {
        // The bundle is created on first use. A null value is stored as the string "null".
        etsBundles.getOrPut(AdapterId.ETS) { Bundle() }.putString(key, value.toString())
    }

    override fun flush() {
        etsBundles[AdapterId.ETS]?.remove("p_conf_id")
    }

    override fun onEvent(event: Event) {
        if (AnalyticsLogger.isEnabled) {
            AnalyticsLogger.logger.log(Level.FINE, "${AnalyticsControllerImpl::class.simpleName}: onEvent($event)")
        }

        eventFlow.emitIn(AnalyticsScope.scope, Result.success(event))
    }

    fun isReady() = settings.isEnabled() && !settings.isTermsAccepted()

    private suspend fun fixPreTermsEventsTimestamp() {
        // With no pre-terms flow there is nothing to replay, so the method returns early.
        val events = preTermsEvents?.replayCache ?: run {
            preTermsEvents = null
            return
        }

        events.forEach { record ->
            val original = record.event
            // Rebuilt from name and data only. The record keeps its original eventInfo and is
            // re-emitted to pendingEvents.
            val fixed = CustomEvent(original.name, original.data, false)
            if (AnalyticsLogger.isEnabled) {
                AnalyticsLogger.logger.log(
                    Level.FINE,
                    "fix ${original.name} timestamp: ${original.timestamp} -> ${fixed.timestamp}"
                )
            }

            pendingEvents.emit(EventRecord(fixed, record.eventInfo))
        }

        // Dropped so that a later config emission does not replay the same records again.
        preTermsEvents = null
    }

    private fun initializeMissing() =
        adapters
            .filter { !it.isInitialized }
            .forEach { it.init() }

    private fun applyConsent(consent: ConsentState) {
        adapters.forEach { adapter ->
            if (consent.adapterConsents[adapter.id] == true) {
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
                    AnalyticsLogger.logger.log(Level.FINE, "Unpause ${adapter.tag}")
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
