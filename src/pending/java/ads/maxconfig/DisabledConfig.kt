/*
 * A mediation config with every setting fixed to off or empty: zero timeout and attempts, not
 * blocked, and an empty label, ad unit id and extra parameters. Only the placement is forwarded,
 * to the delegate's unit config.
 */
package ads.maxconfig

import auction.config.AdConfigDetails
import auction.config.DisabledAdConfig
import app.ads.config2.MultiPlacementConfig

class DisabledConfig(private val delegate: DisabledAdConfig) : MediationConfig,
    AdConfigDetails {

    override fun getPlacement(): MultiPlacementConfig {
        return delegate.unitConfig.getPlacement()
    }

    override fun getExtraParams(): Map<String, String> = emptyMap()

    override fun getTimeoutMillis(): Long = 0L

    override fun getMaxAttempts(): Int = 0

    override fun isBlocked(): Boolean = false

    override fun getLabel(): String = ""

    override fun getAdUnitId(): String = ""

    override fun isEnabled(): Boolean = false
}
