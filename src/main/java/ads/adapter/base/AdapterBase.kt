package ads.adapter.base

import adapter.bidmachine.BidMachineAdapter
import app.bidmachine.BidMachineDalvaVelConfigImpl
import app.bidmachine.provider.BidMachineProviderBase

/**
 * BidMachine's post-bid price lookup for one ad type, whose settings are that ad type's config
 * ([adConfig]), read on each access.
 */
internal abstract class AdapterBase(network: BidMachineAdapter) : BidMachineProviderBase(network) {

    abstract val adConfig: BidMachineDalvaVelConfigImpl

    override val settings: BidMachineDalvaVelConfigImpl
        get() = adConfig
}
