/*
 * Settings contract for PubNative: an app token plus separate banner and interstitial DalvaVel
 * configs.
 */
package adapter.pubnative

import auction.config.AdNetworkSettings
import app.pubnative.PubnativeDalvaVelConfigImpl

interface PubnativeConfig : AdNetworkSettings {
    val dalvaVelBannerConfig: PubnativeDalvaVelConfigImpl
    val dalvaVelInterstitialConfig: PubnativeDalvaVelConfigImpl
    val appToken: String
}
