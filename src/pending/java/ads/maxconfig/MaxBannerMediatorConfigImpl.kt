package ads.maxconfig

import app.ads.config2.MultiPlacementConfig

/**
 * The accessors map as follows: attempts is the switch impression count, blocked is the switch
 * flag, and label is the second ad unit id.
 */
data class MaxBannerMediatorConfigImpl(
    private val isEnabled: Boolean,
    private val adUnitId: String,
    private val adUnitIdSwitchEnabled: Boolean,
    private val adUnitIdSecond: String,
    private val adUnitIdSwitchImpressionsCount: Int,
    private val adUnitIdSwitchBackTimeoutSeconds: Long,
    private val extraParams: Map<String, String>
) : MediationConfig {

    /**
     * Always empty, so no placement comes from this config.
     */
    override fun getPlacement(): MultiPlacementConfig {
        return MultiPlacementConfig.EMPTY
    }

    override fun getExtraParams(): Map<String, String> {
        return extraParams
    }

    /**
     * Returns the stored seconds value with no unit conversion.
     */
    override fun getTimeoutMillis(): Long {
        return adUnitIdSwitchBackTimeoutSeconds
    }

    override fun getMaxAttempts(): Int {
        return adUnitIdSwitchImpressionsCount
    }

    override fun isBlocked(): Boolean {
        return adUnitIdSwitchEnabled
    }

    override fun getLabel(): String {
        return adUnitIdSecond
    }

    override fun getAdUnitId(): String {
        return adUnitId
    }

    override fun isEnabled(): Boolean {
        return isEnabled
    }
}
