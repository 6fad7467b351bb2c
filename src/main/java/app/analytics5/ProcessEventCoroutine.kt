/*
 * Routes each event by priority and consent. URGENT events are tracked directly by the network
 * adapter, and gdpr events are forwarded to processedFlow on the io scope. Other events go to
 * pendingEvents once consent completes, or to preTermsEvents before that. Gdpr checks run under
 * the controller lock that the bundle attachers also use.
 */
package app.analytics5

import com.lorrafen.analytics.event.CustomEvent
import analytics.event.EventPriority
import java.util.logging.Level
import kotlin.concurrent.withLock
import kotlinx.coroutines.launch
import logging.AnalyticsLog
import app.coroutines4.AppScopes

/**
 * Process event: urgent events go straight to networkAdapter, gdpr events to processedFlow,
 * the rest to pending or pre-terms events.
 */
internal suspend fun AnalyticsController.processEvent(event: CustomEvent) {
    when {
        event.eventInfo.extension == EventPriority.URGENT -> {
            if (AnalyticsLog.isEnabled) {
                AnalyticsLog.logger.log(
                    Level.FINE,
                    "Event type(anon): URGENT process by ${networkAdapter?.id}"
                )
            }
            // When networkAdapter is null the urgent event is not tracked anywhere.
            networkAdapter?.track(event)
        }

        event.eventInfo.isGdprEvent -> {
            lock.withLock {
                // Gdpr events are emitted only while isReady is false; with isReady true they are
                // logged and dropped.
                if (isReady) {
                    if (AnalyticsLog.isEnabled) {
                        AnalyticsLog.logger.log(
                            Level.WARNING,
                            "Processed event gdpr skipped: $event.\nWaiting terms accept"
                        )
                    }
                } else {
                    if (AnalyticsLog.isEnabled) {
                        AnalyticsLog.logger.log(
                            Level.FINE,
                            "Processed event gdpr: $event.\nSkip gdpr: $isReady"
                        )
                    }
                    // The emission is launched rather than awaited, so the lock is not held across
                    // a suspension and the event may reach processedFlow after this returns.
                    AppScopes.ioScope.launch { processedFlow.emit(event) }
                }
            }
        }

        else -> {
            // A null consent state counts as not completed, so its events take the pre-terms
            // branch.
            when {
                // Events go to pendingEvents once the consent flow is completed.
                // Otherwise they go to preTermsEvents, and are dropped while that is null.
                consentState.value?.let { it.consentFlowCompleted } == true -> {
                    if (AnalyticsLog.isEnabled) {
                        AnalyticsLog.logger.log(Level.FINE, "Processed event: $event")
                    }
                    pendingEvents.emit(event)
                }
                else -> {
                    if (AnalyticsLog.isEnabled) {
                        AnalyticsLog.logger.log(Level.FINE, "Processed event pre-terms: $event")
                    }
                    preTermsEvents?.emit(event)
                }
            }
        }
    }
}
