package app.ads.mediator

import ads.networks.config.AdsConfigDto
import ads.networks.config.DalvaVelConfig
import app.ads.model.AdType
import auction.config.AdNetworkAuctionConfig

/** [BaseAdapter.createPricing], for callers that import it from the package. */
internal fun createPricing(config: AdsConfigDto?, dalvaVelConfig: DalvaVelConfig?, adType: AdType): AdNetworkAuctionConfig =
    BaseAdapter.createPricing(config, dalvaVelConfig, adType)

/** The auction config from the pricing's names: the price is the step, the limit the priority. */
internal fun AdNetworkAuctionConfig(pricingPrice: Double, pricingLimit: Int): AdNetworkAuctionConfig =
    AdNetworkAuctionConfig(step = pricingPrice, priority = pricingLimit)
