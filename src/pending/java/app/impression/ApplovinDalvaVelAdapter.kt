package app.impression

import ads.maxmapping.MaxMapping
import ads.postbid.base.MaxMappingPostBidAdapter
import adapter.applovin.ApplovinDalvaVelConfig
import com.lorrafen.ads.AdNetwork

/**
 * The String type parameter is the ad unit id, which is supplied as fixedValue.
 */
internal abstract class ApplovinDalvaVelAdapter(
    private val settings: MaxMapping
) : MaxMappingPostBidAdapter<String>() {

    override val adNetwork: AdNetwork.ApplovinDalvaVel = AdNetwork.ApplovinDalvaVel

    /**
     * Enablement and ad unit id are re-read from dalvaVelConfig() on each access, so config changes
     * apply without recreating the adapter.
     */
    override val isEnabled: Boolean
        get() = dalvaVelConfig().isEnabled

    override val isInitialized: Boolean
        get() = settings.isInitialized()

    override val fixedValue: String
        get() = dalvaVelConfig().adUnitId

    abstract override fun dalvaVelConfig(): ApplovinDalvaVelConfig
}
