package app.velsavio

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

data class VelsavioConfigImpl(
    val evteZoEnabled: Boolean
) : VelsavioConfig {

    override val adNetwork: AdNetwork = AdNetwork.Velsavio

    /**
     * Never enabled and allows no ad type; availability depends only on evteZoEnabled.
     */
    override val isEnabled: Boolean
        get() = false

    override fun isAvailable(): Boolean {
        return evteZoEnabled
    }

    override fun isAllowed(adType: AdType, adProvider: AdProvider): Boolean {
        return false
    }
}
