package adapter.pubnative

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import app.pubnative.PubnativeDalvaVelConfigImpl

/**
 * @param isEnabled is enabled at all
 * @param appToken Pubnative app token
 * @param dalvaVelBannerConfig banner specific properties
 * @param dalvaVelInterstitialConfig interstitial specific properties
 */
data class PubnativeConfigImpl(
    override val isEnabled: Boolean,
    override val appToken: String,
    override val dalvaVelBannerConfig: PubnativeDalvaVelConfigImpl,
    override val dalvaVelInterstitialConfig: PubnativeDalvaVelConfigImpl
) :
    PubnativeConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.PubNative

    // The result depends on the ad type only.
    override fun isAllowed(adType: AdType, adProvider: AdProvider): Boolean {
        // The when is exhaustive over AdType, so a new ad type will not compile until handled
        // here. Rewarded is always disallowed, whatever either config says.
        return when (adType) {
            AdType.BANNER -> dalvaVelBannerConfig.isEnabled
            AdType.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
            AdType.REWARDED -> false
        }
    }
}
