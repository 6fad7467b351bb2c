/*
 * Guards reads of stored ML event counts behind a readiness state built from user consent and a
 * remote config flag. Both inputs change flags on consentState and then push its isReady value
 * into its state flow. A collector on the IO scope wipes the repository whenever that flow emits
 * false. getMlEvents reads counts only while the state is ready, and it returns an empty list when
 * not ready or on any failure.
 */
package ml

import app.coroutines4.AppScopes
import analytics.csv.EventInfoHelper
import java.util.logging.Level
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import analytics.module.AnalyticsLogger
import app.ml.MlConfigMapper
import app.config.ConfigProvider
import app.toggle.EventCountToggleState

internal class MlEventCountControllerImpl(
    configProvider: ConfigProvider,
    private val eventsProvider: EventInfoHelper,
    private val repository: EventCountRepositoryImpl
) {

    val consentState = EventCountToggleState()

    init {
        // Drop all counted events once counting is disabled
        consentState.stateFlow.asStateFlow()
            .map { it }
            .onEach { enabled ->
                val log = AnalyticsLogger
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[ML] enabled: $enabled")
                }
                if (!enabled) {
                    repository.deleteAllEvents()
                }
            }
            .launchIn(AppScopes.ioScope)

        // Follow the remote config switch
        configProvider.observeConfig(MlConfigMapper(), false)
            .onEach { config ->
                val log = AnalyticsLogger
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[ML] config enabled: ${config.isInterMlEnabled}")
                }
                val isCountingAllowed = !config.isInterMlEnabled

                // The swap succeeds only when countReached differs from isInterMlEnabled, so the
                // state flow is written only when that flag actually changes.
                if (consentState.countReached.compareAndSet(isCountingAllowed, config.isInterMlEnabled)) {
                    consentState.stateFlow.value =
                        consentState.isReady
                }
            }
            .launchIn(AppScopes.ioScope)
    }

    suspend fun getMlEvents(): List<Pair<String, Int>> {
        if (!consentState.isReady) {
            return emptyList()
        }

        return try {
            // Suspends until eventsProvider.scope completes, so the event names are filtered only
            // after that.
            eventsProvider.scope.join()

            val eventNames = eventsProvider.filterEventNames { it.isMl }
            if (eventNames.isEmpty()) {
                return emptyList()
            }

            val eventsCount = repository.getEvents(eventNames)

            // The result follows the order of eventNames. For example, names {a, b} with stored
            // {a=3} give [(a, 3), (b, 0)].
            return eventNames.map { eventName ->
                eventsCount[eventName].let { eventCount ->
                    // Counter value can be null
                    eventName to (eventCount ?: 0)
                }
            }
        } catch (throwable: Throwable) {
            val log = AnalyticsLogger
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "[ML] Unable to load ml events", throwable)
            }
            emptyList()
        }
    }

    fun setHasConsent(hasConsent: Boolean) {
        val log = AnalyticsLogger
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[ML] has consent: $hasConsent")
        }
        // Sets and publishes only when the consent flag actually changes, so repeated calls with
        // the same value publish nothing new.
        if (consentState.enabled.compareAndSet(!hasConsent, hasConsent)) {
            consentState.stateFlow.value = consentState.isReady
        }
    }
}
