package app.consent.sync

import consent.agap.AgapConsentState
import ets.config.EtsConfig

/**
 * Kind 0 passes pairs whose first state is known; any other kind passes enabled configs.
 */
class EnabledFilter(val kind: Int) : (Any) -> Any {

    override fun invoke(value: Any): Any {
        return when (kind) {
            0 -> {
                val (state, _) = value as Pair<*, *>
                // Only the first element decides; a null or non-AgapConsentState first element
                // makes this cast throw.
                state as AgapConsentState != AgapConsentState.UNKNOWN
            }
            else -> (value as EtsConfig).isEnabled()
        }
    }
}
