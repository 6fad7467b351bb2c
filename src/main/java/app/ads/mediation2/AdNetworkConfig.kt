/*
 * Serves as the base for BidMachine adapters where only the ad type varies. The network is always
 * BidMachine. createConfig combines the availability check with pricing built from the BidMachine
 * DalvaVel section of the ads config.
 */
package app.ads.mediation2

import app.ads.mediator.BaseAdapter
import app.ads.mediator.createPricing
import app.bidmachine.BidMachineDalvaVelConfigImpl
import auction.config.AdUnitConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import ads.networks.config.AdsConfigDto

internal abstract class AdNetworkConfig(
    override val adType: AdType
) : BaseAdapter<BidMachineDalvaVelConfigImpl>() {

    private val bidMachine: AdNetwork.BidMachine = AdNetwork.BidMachine

    override val network: AdNetwork
        get() = bidMachine

    /**
     * Builds a new result on each call. The constructor's adType goes into pricing, so each
     * subclass instance gets pricing for its own ad type.
     */
    fun createConfig(
        config: AdsConfigDto?,
        mediatorConfig: AdUnitConfig
    ): BidMachineDalvaVelConfigImpl {
        // A null config still builds a result. The safe calls then pass a null dalvaVelConfig to
        // createPricing.
        return BidMachineDalvaVelConfigImpl(
            isEnabled = isAvailable(config, mediatorConfig, emptyMap<Any, Any>()),
            auctionConfig = createPricing(
                config = config,
                dalvaVelConfig = config?.networks?.bidMachineConfig?.dalvaVelConfig,
                adType = adType
            )
        )
    }
}
