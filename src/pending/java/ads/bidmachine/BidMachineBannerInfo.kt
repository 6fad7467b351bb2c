package ads.bidmachine

import adapter.bidmachine.BidMachineAdapter
import app.bidmachine.BidMachineDalvaVelConfigImpl
import v6.BannerInfo

class BidMachineBannerInfo(private val adapterConfig: BidMachineAdapter) : BannerInfo(adapterConfig) {
    /**
     * Reads the adapter's current post-bid config on every call.
     */
    override fun createParams(): BidMachineDalvaVelConfigImpl {
        return this.adapterConfig.config.dalvaVelConfig
    }
}
