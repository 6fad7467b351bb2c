package ads.maxconfig

import auction.config.AdPlacementConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProviderType
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

/**
 * AppLovin MAX mediation settings: the ad unit, disabled networks and bidding per ad type, and
 * the SDK's extra parameters.
 */
interface AdMediationConfig : AdPlacementConfig {

    override val bannerMediatorConfig: MediationConfig
    override val interMediatorConfig: MediatorConfig
    override val rewardedMediatorConfig: MediatorConfig

    val sdkExtraParams: Map<String, String>

    val bannerDisabledNetworks: Set<AdNetwork>
    val interDisabledNetworks: Set<AdNetwork>
    val rewardedDisabledNetworks: Set<AdNetwork>

    val isCreativeDebuggerEnabled: Boolean

    val bannerBiddingConfig: BiddingConfig
    val interBiddingConfig: BiddingConfig
    val rewardedBiddingConfig: BiddingConfig

    val isSelectiveInitEnabled: Boolean

    /**
     * Only the MEDIATOR provider can be allowed, by the ad unit of the ad type.
     */
    override fun isAllowed(adType: AdType, adProvider: AdProvider): Boolean {
        return when (adProvider) {
            AdProvider.MEDIATOR -> when (adType) {
                AdType.BANNER -> bannerMediatorConfig.isEnabled
                AdType.INTERSTITIAL -> interMediatorConfig.isEnabled
                AdType.REWARDED -> rewardedMediatorConfig.isEnabled
            }
            else -> false
        }
    }
}
