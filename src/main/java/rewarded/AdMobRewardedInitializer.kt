/*
 * Placement bidder for rewarded ads; both settings and getConfig return the rewarded section of
 * the config.
 */
package rewarded

import app.ads.admob.AdMobPlacementBidder
import ads.admob3.AdMobWrapperImpl
import ads.admob.AdMobDalvaVelConfigBase

internal class AdMobRewardedInitializer(config: AdMobWrapperImpl) : AdMobPlacementBidder(config) {

    override val settings: AdMobDalvaVelConfigBase
        get() = config.config.rewarded

    override fun getConfig(): AdMobDalvaVelConfigBase = settings
}
