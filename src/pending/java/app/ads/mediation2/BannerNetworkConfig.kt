package app.ads.mediation2

import com.lorrafen.ads.DensityResource

/**
 * Adds nothing to AdNetworkConfig and is fixed to banners by AdTypeConfigs.
 */
internal class BannerNetworkConfig(adType: DensityResource) : AdNetworkConfig(adType)
