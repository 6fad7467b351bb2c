/*
 * Settings common to every AdMob ad unit configuration, on top of the auction settings.
 */
package ads.admob

import adunit.AdUnitKey
import amazon.AmazonAdmobConfig
import auction.config.AuctionSettings
import java.util.SortedMap

interface AdMobDalvaVelConfigBase : AuctionSettings {
    /**
     * Iterated in AdUnitKey order; implementations supply a TreeMap.
     */
    val adUnitIds: SortedMap<AdUnitKey, String>
    val dynamicAdUnitId: String
    val isDynamicEnabled: Boolean

    val amazonAdmobConfig: AmazonAdmobConfig
}
