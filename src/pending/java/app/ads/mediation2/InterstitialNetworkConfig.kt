package app.ads.mediation2

import com.lorrafen.ads.DensityResource

/**
 * Adds nothing to AdNetworkConfig and is fixed to interstitials by AdTypeConfigs.
 */
internal class InterstitialNetworkConfig(adType: DensityResource) : AdNetworkConfig(adType)
