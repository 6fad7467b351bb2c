package auction.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

/**
 * One ad network's part of the ads config: whether it is on, and for which ad type and provider.
 */
interface AdNetworkSettings {
    val isEnabled: Boolean
    val adNetwork: AdNetwork

    fun isAllowed(adType: AdType, adProvider: AdProvider): Boolean
}
