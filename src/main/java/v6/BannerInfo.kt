package v6

import adapter.bidmachine.BidMachineAdapter
import app.bidmachine.BidMachineDalvaVelConfigImpl
import app.bidmachine.provider.BidMachineProviderBase

/**
 * BidMachine's post-bid price lookup for one ad type: its settings are the params the subclass
 * creates from the network's current config, read on each access.
 */
internal abstract class BannerInfo(network: BidMachineAdapter) : BidMachineProviderBase(network) {

    abstract fun createParams(): BidMachineDalvaVelConfigImpl

    override val settings: BidMachineDalvaVelConfigImpl
        get() = createParams()
}
