/*
 * Value implementation of AmazonConfig that reports the Amazon network. isAllowed gives the same
 * answer for every ad type and provider, based on the two post-bid configs and the AdMob config.
 * equals, hashCode and toString cover all ten constructor values, so two instances built from the
 * same settings compare equal.
 */
package ads.amazon

import amazon.AmazonAdmobConfig
import auction.config.AmazonPostBidConfig as AmazonDalvaVelConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdNetworkPolicy
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AdProvider

public class AmazonConfigImpl(
        public override val isEnabled: Boolean,
        public override val appKey: String,
        public override val mediatorNetwork: AdNetworkPolicy,
        public override val bannerConfig: AmazonAdTypeConfig,
        public override val interstitialConfig: AmazonAdTypeConfig,
        public override val rewardedConfig: AmazonAdTypeConfig,
        public override val dalvaVelBannerConfig: AmazonDalvaVelConfig,
        public override val dalvaVelInterConfig: AmazonDalvaVelConfig,
        public override val pricePoints: Map<String, Double>,
        public val admobConfig: AmazonAdmobConfig
) : AmazonConfig {
    /**
     * Fixed for this class, so it is left out of equals and hashCode.
     */
    override val adNetwork: AdNetwork
        get() = AdNetwork.Amazon

    /**
     * Both arguments and isEnabled are ignored. For example, with both post-bid configs disabled
     * but an AdMob slot UUID present, the result is true for any ad type.
     */
    override fun isAllowed(
        densityResource: AdType,
        exifInputStream: AdProvider
    ): Boolean {
        return dalvaVelBannerConfig.isEnabled ||
                dalvaVelInterConfig.isEnabled ||
                admobConfig.hasAnySlotUuid()
    }

    /**
     * Compares every constructor value, so a change to any slot, post-bid config, price point or
     * the AdMob config makes two instances differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AmazonConfigImpl) return false

        if (isEnabled != other.isEnabled) return false
        if (appKey != other.appKey) return false
        if (mediatorNetwork != other.mediatorNetwork) return false
        if (bannerConfig != other.bannerConfig) return false
        if (interstitialConfig != other.interstitialConfig) return false
        if (rewardedConfig != other.rewardedConfig) return false
        if (dalvaVelBannerConfig != other.dalvaVelBannerConfig) return false
        if (dalvaVelInterConfig != other.dalvaVelInterConfig) return false
        // Map equality is by content, so the same price points in a different map instance still
        // match.
        if (pricePoints != other.pricePoints) return false
        if (admobConfig != other.admobConfig) return false

        return true
    }

    /**
     * Folds the same ten values that equals compares, using the multiplier 31, which keeps equal
     * instances hashing alike.
     */
    override fun hashCode(): Int {
        var result = isEnabled.hashCode()
        result = 31 * result + appKey.hashCode()
        result = 31 * result + mediatorNetwork.hashCode()
        result = 31 * result + bannerConfig.hashCode()
        result = 31 * result + interstitialConfig.hashCode()
        result = 31 * result + rewardedConfig.hashCode()
        result = 31 * result + dalvaVelBannerConfig.hashCode()
        result = 31 * result + dalvaVelInterConfig.hashCode()
        result = 31 * result + pricePoints.hashCode()
        result = 31 * result + admobConfig.hashCode()
        return result
    }

    override fun toString(): String {
        return "AmazonConfigImpl(isEnabled=$isEnabled, appKey=$appKey, mediatorNetwork=$mediatorNetwork, bannerConfig=$bannerConfig, interstitialConfig=$interstitialConfig, rewardedConfig=$rewardedConfig, dalvaVelBannerConfig=$dalvaVelBannerConfig, dalvaVelInterConfig=$dalvaVelInterConfig, pricePoints=$pricePoints, admobConfig=$admobConfig)"
    }
}
