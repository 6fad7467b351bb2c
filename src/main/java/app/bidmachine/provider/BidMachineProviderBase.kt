package app.bidmachine.provider

import adapter.bidmachine.BidMachineAdapter
import ads.pricing.FixedPriceLookup
import app.bidmachine.BidMachineDalvaVelConfigImpl
import com.lorrafen.ads.AdNetwork

/**
 * Post-bid price lookup for BidMachine. BidMachine takes the price floor with the request and has
 * no ad unit ids, so every price maps to an empty ad unit; readiness comes from the network wrapper.
 */
internal abstract class BidMachineProviderBase(
    private val network: BidMachineAdapter,
) : FixedPriceLookup<String>() {

    override val adNetwork: AdNetwork
        get() = AdNetwork.BidMachineDalvaVel

    abstract override val settings: BidMachineDalvaVelConfigImpl

    override val fixedValue: String
        get() = ""

    override val isEnabled: Boolean
        get() = settings.isEnabled

    override val isInitialized: Boolean
        get() = network.isInitialized
}
