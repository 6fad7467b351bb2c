/*
 * Binds the AdMob placement bidder to the AdMobNativeDalvaVel network. Both getConfig and the
 * settings getter read the wrapper's nativeDalvaVel config on every access, so they reflect the
 * config as it stands at each call.
 */
package app.admob.nativebanner

import app.ads.admob.AdMobPlacementBidder
import ads.admob3.AdMobWrapperImpl
import auction.config.AuctionSettings
import com.lorrafen.ads.AdNetwork
import postbidconfig.AdMobDalvaVelConfig

internal class NativeBannerNetwork(
    val wrapper: AdMobWrapperImpl
) : AdMobPlacementBidder(wrapper) {

    override val adNetwork: AdNetwork = AdNetwork.AdMobNativeDalvaVel
    override fun getConfig(): AdMobDalvaVelConfig = wrapper.config().nativeDalvaVel()
    /**
     * Read from the same nativeDalvaVel() call as config.
     */
    override val settings: AuctionSettings get() = wrapper.config().nativeDalvaVel()
}
