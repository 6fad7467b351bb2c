/*
 * Contract for a banner bid adapter that can also be attached to and detached from a banner
 * container.
 */
package app.banner2

import ads.bid.BidAdapter
import app.banner4.BannerAd
import app.banner4.BannerContainer2

interface BannerRegistrable : BidAdapter<BannerDalvaVelParams, BannerAd> {

    fun register(container: BannerContainer2)

    fun unregister()
}
