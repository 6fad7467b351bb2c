/*
 * Supplies the Verve interstitial settings, read from the provider's interstitial post-bid config
 * on every access.
 */
package app.verve

import ads.pubnative.PubNativeDalvaVelBase
import app.ads.hybid.HyBidInitializer
import app.pubnative.PubnativeDalvaVelConfigImpl

internal class VerveInterstitialContext(
    factory: HyBidInitializer
) : PubNativeDalvaVelBase(factory) {

    override val settings: PubnativeDalvaVelConfigImpl
        get() = provider.config.dalvaVelInterstitialConfig

}
