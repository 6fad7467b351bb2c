package auction.config

import com.lorrafen.ads.AdNetworkPolicy
import com.lorrafen.ads.AdType

/**
 * A mediation network's settings: its policy and its ad unit per ad type.
 */
interface AdPlacementConfig : AdNetworkSettings {
    val placement: AdNetworkPolicy
    val bannerMediatorConfig: AdUnitConfig
    val interMediatorConfig: AdUnitConfig
    val rewardedMediatorConfig: AdUnitConfig

    /** Whether this mediator serves [adType]. */
    fun isEligible(adType: AdType): Boolean
}
