package app.impression

import ads.maxmapping.DensityResource
import ads.pricing.FixedPriceLookup
import adapter.applovin.ApplovinDalvaVelConfig
import com.lorrafen.ads.AdNetwork

/**
 * The String type parameter is the ad unit id, which is supplied as fixedValue.
 */
internal abstract class ApplovinDalvaVelAdapter(
    val provider: DensityResource
) : FixedPriceLookup<String>() {

    override val adNetwork: AdNetwork.ApplovinDalvaVel = AdNetwork.ApplovinDalvaVel

    /**
     * Enablement and ad unit id are re-read from dalvaVelConfig() on each access, so config changes
     * apply without recreating the adapter.
     */
    override val isEnabled: Boolean
        get() = settings.isEnabled

    override val isInitialized: Boolean
        get() = provider.isInitialized

    override val fixedValue: String
        get() = settings.adUnitId

    abstract override val settings: ApplovinDalvaVelConfig
}
