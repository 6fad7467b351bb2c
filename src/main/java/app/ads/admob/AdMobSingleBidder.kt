/*
 * Answers every AdMob price lookup with one fixed value, the dynamic ad unit id from the subclass
 * settings. It is enabled only when the network and dynamic mode are both on, the reverse
 * condition of the placement bidder for the same config.
 */
package app.ads.admob

import ads.admob.AdMobDalvaVelConfigBase
import ads.admob3.AdMobWrapperImpl
import ads.pricing.FixedPriceLookup
import com.lorrafen.ads.AdNetwork

internal abstract class AdMobSingleBidder(
    protected val config: AdMobWrapperImpl
) : FixedPriceLookup<String>() {

    final override val adNetwork: AdNetwork
        get() = AdNetwork.AdMobDalvaVel

    final override val fixedValue: String
        get() = settings.dynamicAdUnitId

    final override val isEnabled: Boolean
        get() = settings.isEnabled && settings.isDynamicEnabled

    final override val isInitialized: Boolean
        get() = config.isInitialized

    abstract override val settings: AdMobDalvaVelConfigBase
}
