/*
 * Holds one ad network's settings, with a sub-config for each ad format, and answers whether a
 * format may be used. The network is fixed to BidMachine and the seller id is a constant. The hash
 * and string forms cover the flag, the seller id and the three sub-configs.
 */
package app.garlevo

import app.bidmachine.BidMachineDalvaVelConfigImpl
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AdProvider

data class DalvaVelConfigImpl(
    private val enabled: Boolean,
    override val bannerConfig: BidMachineDalvaVelConfigImpl,
    override val interstitialConfig: BidMachineDalvaVelConfigImpl,
    override val rewardedConfig: BidMachineDalvaVelConfigImpl
) : DalvaVelConfig {
    override val adNetwork: AdNetwork
        get() = AdNetwork.BidMachine

    override val isEnabled: Boolean
        get() = enabled

    override val sellerId: String
        get() = "33"

    /**
     * The answer comes only from the sub-config that matches adType. For example, INTERSTITIAL
     * returns interstitialConfig.isEnabled, and the outer enabled flag is not read here.
     */
    override fun isAllowed(adType: AdType, network: AdProvider): Boolean {
        return when (adType) {
            AdType.BANNER -> bannerConfig.isEnabled
            AdType.INTERSTITIAL -> interstitialConfig.isEnabled
            AdType.REWARDED -> rewardedConfig.isEnabled
        }
    }

    // The seller id takes part in the hash although it is constant.
    override fun hashCode(): Int {
        // The fields are folded in constructor order with multiplier 31. The generated equals
        // compares the same four constructor fields, so equal configs still hash equally.
        var result = enabled.hashCode()
        result = result * 31 + sellerId.hashCode()
        result = result * 31 + bannerConfig.hashCode()
        result = result * 31 + interstitialConfig.hashCode()
        result = result * 31 + rewardedConfig.hashCode()
        return result
    }

    override fun toString(): String =
        "BidMachineConfigImpl(isEnabled=$enabled, sellerId=$sellerId, dalvaVelBannerConfig=$bannerConfig" +
            ", dalvaVelInterstitialConfig=$interstitialConfig, dalvaVelRewardedConfig=$rewardedConfig)"
}
