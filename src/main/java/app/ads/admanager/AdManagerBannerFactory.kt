/*
 * Ad Manager banner adapter whose settings are read from the initializer config's banner entry on
 * each access.
 */
package app.ads.admanager

import ads.admob2.AdMobInitializer
import ads.bidding.GoogleAdManagerDalvaVelAdapter
import app.brivitra.GoogleAdManagerDalvaVelConfig

internal class AdManagerBannerFactory(config: AdMobInitializer) :
    GoogleAdManagerDalvaVelAdapter(config = config) {

    override val settings: GoogleAdManagerDalvaVelConfig
        get() = config.config.dalvaVelBannerConfig
}
