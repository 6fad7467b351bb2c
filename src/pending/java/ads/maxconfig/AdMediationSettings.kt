/*
 * Supplies an AppLovin MAX mediation config in which everything is switched off. The master,
 * waterfall and bidding flags are false, every bidding config is a disabled CustomFloors config,
 * and the network sets and extra parameters are empty. The secondary config is a DisabledConfig
 * around a DisabledAdConfig, while primary and fallback each wrap a fresh DisabledUnitConfig in
 * EmptyMediatorConfig. The policy and the network both come from the ApplovinMaxPolicy instance.
 */
package ads.maxconfig

import auction.config.DisabledAdConfig
import auction.config.DisabledUnitConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdNetworkPolicy
import com.lorrafen.ads.AdProviderType
import com.lorrafen.ads.AdType

class AdMediationSettings : AdMediationConfig {

    /**
     * Built in two wrapping steps, with DisabledUnitConfig inside DisabledAdConfig inside
     * DisabledConfig, and returned by getSecondary.
     */
    private val disabledConfig: DisabledConfig = DisabledUnitConfig().let {
        DisabledAdConfig(
            unitConfig = it
        )
    }.let {
        DisabledConfig(delegate = it)
    }

    private val primaryConfig: MediatorConfig = DisabledUnitConfig().let {
        EmptyMediatorConfig(delegate = it)
    }

    private val fallbackConfig: MediatorConfig = DisabledUnitConfig().let {
        EmptyMediatorConfig(delegate = it)
    }

    /**
     * Each floors getter returns its own CustomFloorsBiddingConfig, and the block never reads the
     * receiver of let.
     */
    private val mediatorFloors: BiddingConfig = disabledConfig.let {
        CustomFloorsBiddingConfig()
    }

    private val bannerFloors: BiddingConfig = disabledConfig.let {
        CustomFloorsBiddingConfig()
    }

    private val interstitialFloors: BiddingConfig = disabledConfig.let {
        CustomFloorsBiddingConfig()
    }

    private val extraParams: Map<String, String> = emptyMap()

    private val bannerNetworks: Set<AdNetwork> = emptySet()

    /**
     * Interstitial and rewarded share the same empty set instance as banner.
     */
    private val interstitialNetworks: Set<AdNetwork> = bannerNetworks

    private val rewardedNetworks: Set<AdNetwork> = interstitialNetworks

    override fun getPolicy(): AdNetworkPolicy {
        return AdNetworkPolicy.ApplovinMaxPolicy.instance
    }

    override val adNetwork: AdNetwork
        get() = AdNetworkPolicy.ApplovinMaxPolicy.instance.adNetwork

    override fun getPrimary(): MediatorConfig = primaryConfig

    override fun getSecondary(): MediationConfig = disabledConfig

    override fun getFallback(): MediatorConfig = fallbackConfig

    override fun getMediatorFloors(): BiddingConfig = mediatorFloors

    override fun getInterstitialFloors(): BiddingConfig = interstitialFloors

    override fun getBannerFloors(): BiddingConfig = bannerFloors

    override fun getExtraParams(): Map<String, String> = extraParams

    override fun getBannerNetworks(): Set<AdNetwork> = bannerNetworks

    override fun getInterstitialNetworks(): Set<AdNetwork> = interstitialNetworks

    override fun getRewardedNetworks(): Set<AdNetwork> = rewardedNetworks

    override fun isWaterfallEnabled(): Boolean = false

    override fun isBiddingEnabled(): Boolean = false

    override fun isEnabled(): Boolean = false

    /**
     * Goes through AdMediationConfig.isAllowed with the MEDIATOR provider, which reads the
     * isEnabled flag of the mediator config for that ad type.
     */
    override fun isMediatorEnabled(density: AdType): Boolean =
        isAllowed(density, AdProviderType.MEDIATOR)
}
