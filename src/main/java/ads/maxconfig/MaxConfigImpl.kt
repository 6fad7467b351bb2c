/*
 * Holds the mediation settings as an immutable data value: mediator and bidding configs for
 * banner, interstitial and rewarded formats, the disabled networks for each, and SDK extras and
 * flags. Placement and network are read from one policy singleton, and eligibility is decided per
 * ad format.
 */
package ads.maxconfig

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdNetworkPolicy
import com.lorrafen.ads.AdProviderType
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AdProvider

data class MaxConfigImpl(
    override val isEnabled: Boolean,
    override val bannerMediatorConfig: MaxBannerMediatorConfigImpl,
    override val interMediatorConfig: MaxMediatorConfigImpl,
    override val rewardedMediatorConfig: MaxMediatorConfigImpl,
    override val sdkExtraParams: Map<String, String>,
    override val bannerDisabledNetworks: Set<AdNetwork>,
    override val interDisabledNetworks: Set<AdNetwork>,
    override val rewardedDisabledNetworks: Set<AdNetwork>,
    override val isCreativeDebuggerEnabled: Boolean,
    override val bannerBiddingConfig: BiddingConfig,
    override val interBiddingConfig: BiddingConfig,
    override val rewardedBiddingConfig: BiddingConfig,
    override val isSelectiveInitEnabled: Boolean = false
) : AdMediationConfig {

    /**
     * Read from the policy singleton on each access rather than stored, so copies and equality
     * comparisons of this data class ignore it.
     */
    override val placement: AdNetworkPolicy
        get() = AdNetworkPolicy.ApplovinMaxPolicy.instance

    /**
     * Taken from the same policy instance, so it always matches placement.
     */
    override val adNetwork: AdNetwork
        get() = AdNetworkPolicy.ApplovinMaxPolicy.instance.network

    /**
     * The answer comes from isAllowed for this format with the MEDIATOR provider.
     */
    override fun isEligible(adType: AdType): Boolean {
        return isAllowed(adType, AdProvider.MEDIATOR)
    }

}
