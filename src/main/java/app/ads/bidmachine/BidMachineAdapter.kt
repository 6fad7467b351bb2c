/*
 * Binds the BidMachine provider base to a wrapper and uses the wrapper's interstitial config as
 * this provider's settings, read again on each access.
 */
package app.ads.bidmachine

import app.bidmachine.BidMachineDalvaVelConfigImpl
import app.bidmachine.provider.BidMachineProviderBase
import adapter.bidmachine.BidMachineAdapter as BidMachineWrapper

internal class BidMachineAdapter(
    val wrapper: BidMachineWrapper,
) : BidMachineProviderBase(wrapper) {

    override val settings: BidMachineDalvaVelConfigImpl
        get() = wrapper.config.interstitialConfig
}
