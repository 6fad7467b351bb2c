/*
 * Contract for Amazon network settings on top of AdNetworkSettings: app key, per-format slot
 * configs, banner and interstitial post-bid configs, keyed price points and the mediator policy.
 */
package ads.amazon

import auction.config.AmazonPostBidConfig as AmazonDalvaVelConfig
import auction.config.AdNetworkSettings
import com.lorrafen.ads.AdNetworkPolicy

public abstract interface AmazonConfig : AdNetworkSettings {

    public abstract val appKey: String

    public abstract val bannerConfig: AmazonAdTypeConfig

    public abstract val interstitialConfig: AmazonAdTypeConfig

    public abstract val rewardedConfig: AmazonAdTypeConfig

    public abstract val dalvaVelBannerConfig: AmazonDalvaVelConfig

    public abstract val dalvaVelInterConfig: AmazonDalvaVelConfig
    public abstract val pricePoints: Map<String, Double>
    public abstract val mediatorNetwork: AdNetworkPolicy
}
