package app.consent.sync

import com.lorrafen.analytics.event.Event

/**
 * Kind 0 pairs the current GDPR consent state with the analytics list state.
 * Any other kind reports the received error as a `gdpr_gpp_error` event.
 */
class GdprFlowMapper(val manager: ConsentSyncManager, val kind: Int) : (Any) -> Any {

    override fun invoke(value: Any): Any {
        return when (kind) {
            0 -> {
                val owner = manager
                // The incoming value is ignored; both states are read fresh from the GDPR manager
                // on each call.
                val consentState = owner.configRepository.gdprManager.getConsentState()
                val analyticsListState = owner.configRepository.gdprManager.getAnalyticsListState()
                Pair(consentState, analyticsListState)
            }
            else -> {
                // Any other value type throws ClassCastException here.
                val error = value as Throwable
                val logger = manager.eventLogger
                val message = error.message
                // A Throwable with no message still gets a non-null issue parameter.
                val issue = message ?: "unknown error"
                val builder = Event.Builder("gdpr_gpp_error", false, 4)
                logger.commonInfo.fill(builder)
                builder.param(issue, "issue")
                val event = builder.build()
                logger.analytics.send(event)
                Unit
            }
        }
    }
}
