/*
 * Holds MelveLix network settings and answers whether an ad type may load. Only the mediator flow
 * can ever be allowed, and each format then follows its own AdUnitConfig.isEnabled.
 */
package app.mediation.config

import auction.config.AdUnitConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdNetworkPolicy
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AdProvider

data class MelveLixConfigImpl(
    override val isEnabled: Boolean,
    override val appKey: String,
    override val talneTixEnabled: Boolean,
    override val bannerMediatorConfig: AdUnitConfig,
    override val interMediatorConfig: AdUnitConfig,
    override val rewardedMediatorConfig: AdUnitConfig
) : MelveLixConfig {

    /**
     * Both the placement and the network are read from the shared policy instance on every access.
     */
    override val placement: AdNetworkPolicy
        get() = AdNetworkPolicy.MelveLixPolicy.instance
    override val adNetwork: AdNetwork
        get() = AdNetworkPolicy.MelveLixPolicy.instance.network

    /**
     * Eligibility is isAllowed with the flow fixed to MEDIATOR, so INTERSTITIAL is eligible
     * exactly when interMediatorConfig.isEnabled is true.
     */
    override fun isEligible(adResource: AdType): Boolean {
        return isAllowed(adResource, AdProvider.MEDIATOR)
    }

    override fun isAllowed(adResource: AdType, inFlow: AdProvider): Boolean {
        // Any other flow returns false whatever the format, and the top-level isEnabled flag is
        // not consulted here.
        return when (inFlow) {
            AdProvider.MEDIATOR -> {
                when (adResource) {
                    AdType.BANNER -> bannerMediatorConfig.isEnabled
                    AdType.INTERSTITIAL -> interMediatorConfig.isEnabled
                    AdType.REWARDED -> rewardedMediatorConfig.isEnabled
                }
            }
            else -> false
        }
    }
}
