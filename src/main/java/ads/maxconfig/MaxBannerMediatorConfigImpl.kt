package ads.maxconfig

import app.ads.config2.MultiPlacementConfig

/**
 * The accessors map as follows: attempts is the switch impression count, blocked is the switch
 * flag, label is the second ad unit id and the timeout is the switch-back timeout in seconds.
 */
data class MaxBannerMediatorConfigImpl(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    private val adUnitIdSwitchEnabled: Boolean,
    private val adUnitIdSecond: String,
    private val adUnitIdSwitchImpressionsCount: Int,
    private val adUnitIdSwitchBackTimeoutSeconds: Long,
    override val extraParams: Map<String, String>
) : MediationConfig {

    /** Always empty, so no placement comes from this config. */
    override val multiPlacementConfig: MultiPlacementConfig
        get() = MultiPlacementConfig.EMPTY

    override val timeoutMillis: Long get() = adUnitIdSwitchBackTimeoutSeconds
    override val maxAttempts: Int get() = adUnitIdSwitchImpressionsCount
    override val isBlocked: Boolean get() = adUnitIdSwitchEnabled
    override val label: String get() = adUnitIdSecond
}
