/*
 * Describes an AdMob banner-native ad unit. It carries the shared ad unit settings plus a template
 * and a smart flag, and dynamic ad units are off unless a caller turns them on.
 */
package ads.admob

import adunit.AdUnitKey
import amazon.AmazonAdmobConfig
import app.admob.nativebanner.AdTemplate
import auction.config.AdNetworkAuctionConfig
import java.util.TreeMap

/**
 * A data class, so equality and copy cover the template and isSmart flag as well as the inherited
 * settings.
 */
data class AdMobDalvaVelBannerNativeConfigImpl(
    override val adUnitIds: TreeMap<AdUnitKey, String>,
    override val dynamicAdUnitId: String = "",
    override val isEnabled: Boolean,
    override val isDynamicEnabled: Boolean = false,
    override val auctionConfig: AdNetworkAuctionConfig,
    val template: AdTemplate,
    val isSmart: Boolean,
    override val amazonAdmobConfig: AmazonAdmobConfig
) : AdMobDalvaVelConfigBase
