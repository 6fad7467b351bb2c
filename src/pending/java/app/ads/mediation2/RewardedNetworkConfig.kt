package app.ads.mediation2

import com.lorrafen.ads.DensityResource

/**
 * Adds nothing to AdNetworkConfig and is fixed to rewarded ads by AdTypeConfigs.
 */
internal class RewardedNetworkConfig(adType: DensityResource) : AdNetworkConfig(adType)
