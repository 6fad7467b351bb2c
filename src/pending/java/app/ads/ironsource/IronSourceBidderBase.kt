package app.ads.ironsource

import com.lorrafen.ads.AdNetwork
import ads.ironsource3.IronSourceAdNetwork
import ads.ironsource4.IronSourceDalvaVelConfig
import ads.pricing.SortedPriceLookup
import adunit.AdUnitKey
import java.util.SortedMap

/**
 * IronSource post-bid price lookup: prices and enablement come from settings on each call, while
 * readiness follows provider initialization.
 */
abstract class IronSourceBidderBase(
    val provider: IronSourceAdNetwork
) : SortedPriceLookup<String>() {

    val ironSourceNetwork = AdNetwork.IronSourceDalvaVel

    abstract override val settings: IronSourceDalvaVelConfig

    override fun getPriceMap(): SortedMap<AdUnitKey, String> = settings.instanceIds
    override fun getAdNetwork(): AdNetwork = ironSourceNetwork
    override fun isEnabled(): Boolean = settings.isEnabled
    override fun isInitialized(): Boolean = provider.isInitialized()
}
