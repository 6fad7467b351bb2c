/*
 * Single AdMob bidder whose settings come from the rewarded section of the config.
 */
package rewarded

import app.ads.admob.AdMobSingleBidder
import ads.admob3.AdMobWrapperImpl
import ads.admob.AdMobDalvaVelConfigBase

internal class AdMobRewardedBidder(config: AdMobWrapperImpl) : AdMobSingleBidder(config) {

    override val settings: AdMobDalvaVelConfigBase
        get() = config.config.rewarded
}
