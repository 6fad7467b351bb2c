/*
 * Banner info for the BidMachine adapter: it supplies the adapter config's banner settings as
 * params and exposes the inherited ad network as dalvaVel.
 */
package ads.bidmachine

import adapter.bidmachine.BidMachineAdapter
import app.bidmachine.BidMachineDalvaVelConfigImpl
import v6.BannerInfo

internal class BidMachineBannerInfo(private val adapterConfig: BidMachineAdapter) : BannerInfo(adapterConfig) {
    /** The network the banner's ad data names. */
    val dalvaVel: com.lorrafen.ads.AdNetwork get() = adNetwork

    override fun createParams(): BidMachineDalvaVelConfigImpl {
        return this.adapterConfig.config.bannerConfig
    }
}
