package app.consent.sync

import analytics.module.AnalyticsLogger
import consent.privacy.PrivacyState
import java.util.logging.Level
import preferences2.Some

/**
 * Kind 0 passes pairs whose first state is known, kind 1 wraps the value in [Some],
 * any other kind logs the received analytics events config.
 */
class AnalyticsConfigHandler(val kind: Int) : (Any) -> Any {

    override fun invoke(value: Any): Any {
        return when (kind) {
            0 -> {
                val (state, _) = value as Pair<*, *>
                // Only the first element decides; a null or non-PrivacyState first element makes
                // this cast throw.
                state as PrivacyState != PrivacyState.UNKNOWN
            }
            // Every value is wrapped in Some, whatever it holds.
            1 -> Some(value)
            else -> {
                val log = AnalyticsLogger.instance
                if (log.enabled) {
                    log.logger.log(Level.INFO, "[AnalyticsEvents] Config received: $value")
                }
                Unit
            }
        }
    }
}
