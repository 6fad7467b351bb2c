/*
 * Plain AdMob ad unit configuration that fills in every shared setting from
 * AdMobDalvaVelConfigBase.
 */
package ads.admob

import adunit.AdUnitKey
import amazon.AmazonAdmobConfig
import auction.config.AdNetworkAuctionConfig
import java.util.TreeMap

/**
 * Unlike the banner-native variant, no parameter has a default, so callers must pass the dynamic
 * fields explicitly.
 */
data class AdMobDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val isDynamicEnabled: Boolean,
    override val adUnitIds: TreeMap<AdUnitKey, String>,
    override val dynamicAdUnitId: String,
    override val auctionConfig: AdNetworkAuctionConfig,
    override val amazonAdmobConfig: AmazonAdmobConfig
) : AdMobDalvaVelConfigBase
