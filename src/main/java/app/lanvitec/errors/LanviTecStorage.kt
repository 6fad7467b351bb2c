package app.lanvitec.errors

import analytics2.EventSink
import app.state2.FlaggedValue
import lanvitec.config.ConfigRepository
import lanvitec.storage.LanviTecSettings

/**
 * What caching needs to count errors: the stored counts, the config's analytics threshold for
 * them, and analytics to report a reached threshold.
 */
internal class LanviTecStorage(
    val settings: LanviTecSettings,
    private val config: ConfigRepository,
    val analytics: EventSink
) {
    val cacheErrorLimit: FlaggedValue<Int>
        get() = config.config.value.cacheConfig.analyticsThreshold
}
