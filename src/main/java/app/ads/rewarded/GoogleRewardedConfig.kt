/*
 * An Ad Manager adapter that reads its settings from the rewarded section of the config on each
 * access, not once at construction.
 */
package app.ads.rewarded

import ads.admob2.AdMobInitializer
import ads.bidding.GoogleAdManagerDalvaVelAdapter
import app.brivitra.GoogleAdManagerDalvaVelConfig

internal class GoogleRewardedConfig (
    initializer: AdMobInitializer
): GoogleAdManagerDalvaVelAdapter(initializer){

    override val settings: GoogleAdManagerDalvaVelConfig
        get() = this.config.settings.rewardedConfig()
}
