package app.liftoff

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.DensityResource
import com.lorrafen.ads.ExifInputStream

internal data class LiftOffConfigImpl(
    private val evteZoEnabled: Boolean
) : DalvaVelConfigSource {

    override val adNetwork: AdNetwork = AdNetwork.Vungle

    /**
     * Always false, whatever evteZoEnabled holds.
     */
    override val isEnabled: Boolean
        get() = false

    override fun isAvailable(resource: DensityResource, stream: ExifInputStream): Boolean = false

    /**
     * The only member that depends on the constructor flag.
     */
    override fun isAllowed(): Boolean = evteZoEnabled
}
