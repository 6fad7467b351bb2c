/*
 * Fixed Vungle configuration that reports itself disabled and allows no ad type or provider. Only
 * isAvailable reflects the evteZoEnabled constructor flag.
 */
package app.liftoff

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AdProvider

data class LiftOffConfigImpl(
    private val evteZoEnabled: Boolean
) : DalvaVelConfigSource {

    override val adNetwork: AdNetwork = AdNetwork.Vungle

    /**
     * Always false, whatever evteZoEnabled holds.
     */
    override val isEnabled: Boolean
        get() = false

    override fun isAllowed(adType: AdType, adProvider: AdProvider): Boolean = false

    override fun isAvailable(): Boolean = evteZoEnabled
}
