/*
 * Google Ad Manager interstitial adapter whose settings are read from the interstitial section of
 * the shared config each time they are accessed.
 */
package ads.admanager.interstitial

import ads.admob2.AdMobInitializer
import ads.bidding.GoogleAdManagerDalvaVelAdapter
import app.brivitra.GoogleAdManagerDalvaVelConfig

internal class AdManagerInterstitialFactory(
        adMobInitializer: AdMobInitializer
) : GoogleAdManagerDalvaVelAdapter(adMobInitializer) {
    public override val settings: GoogleAdManagerDalvaVelConfig
        get() = config.config.dalvaVelInterstitialConfig
}
