/*
 * Keeps an ad network only if it has settings that are enabled for the given ad type and the
 * DALVAVEL auction; unknown names give false.
 */
package metrics.triggers

import auction.config.AdNetworkSettings
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AuctionType

internal class DalvaVelNetworkFilter(
    private val networks: Map<String, AdNetworkSettings>,
    private val adType: AdType
) : (String) -> Boolean {

    override fun invoke(adNetwork: String): Boolean =
        networks[adNetwork]?.isEnabled(adType, AuctionType.DALVAVEL) ?: false
}
