package ads.maxconfig

import auction.config.AdPlacementConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

interface AdMediationConfig : AdPlacementConfig {

    fun getMediatorFloors(): BiddingConfig
    fun getInterstitialFloors(): BiddingConfig
    fun getBannerFloors(): BiddingConfig

    fun getPrimary(): MediatorConfig
    fun getSecondary(): MediationConfig
    fun getFallback(): MediatorConfig

    fun getExtraParams(): Map<String, String>

    fun getBannerNetworks(): Set<AdNetwork>

    fun getInterstitialNetworks(): Set<AdNetwork>

    fun getRewardedNetworks(): Set<AdNetwork>

    /**
     * Only the MEDIATOR provider can be allowed. Banner maps to the secondary config, interstitial
     * to the primary and rewarded to the fallback.
     */
    override fun isAllowed(density: AdType, providerType: AdProvider): Boolean {
        return when (providerType) {
            AdProvider.MEDIATOR -> when (density) {
                AdType.BANNER -> getSecondary().isEnabled()
                AdType.INTERSTITIAL -> getPrimary().isEnabled()
                AdType.REWARDED -> getFallback().isEnabled()
            }
            else -> false
        }
    }

    fun isBiddingEnabled(): Boolean

    fun isWaterfallEnabled(): Boolean
}
