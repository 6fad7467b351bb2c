/*
 * Base for Google Ad Manager config builders, one per ad type. A subclass supplies only the
 * price-floor map. createConfig converts that map, checks availability against it, builds pricing
 * for adType, and packs all three into one GoogleAdManagerDalvaVelConfig.
 */
package app.ads.mediation3

import ads.mediation.toDoubleKeyMap
import ads.networks.config.AdsConfigDto
import auction.config.AdUnitConfig as Mediation
import app.ads.mediator.NonEmptyMapAdapter
import app.ads.mediator.createPricing
import app.brivitra.GoogleAdManagerDalvaVelConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import java.util.SortedMap

internal abstract class MediationConfigProvider(override val adType: AdType) :
    NonEmptyMapAdapter<GoogleAdManagerDalvaVelConfig>() {

    override val network: AdNetwork = AdNetwork.GoogleAdManager

    fun createConfig(
        dto: AdsConfigDto?,
        mediatorConfig: Mediation
    ): GoogleAdManagerDalvaVelConfig {
        // The converted map feeds both isAvailable and galdaLor, so availability is judged on the
        // same floors that end up in the config.
        val priceFloors = getPriceFloors(dto).toDoubleKeyMap()
        val isAvailable = isAvailable(dto, mediatorConfig, priceFloors)
        val dalvaVelConfig = dto?.networks?.googleAdManagerConfig?.dalvaVelConfig
        val auctionConfig = createPricing(dto, dalvaVelConfig, adType)
        return GoogleAdManagerDalvaVelConfig(
            pricing = auctionConfig,
            galdaLor = priceFloors,
            isAvailable = isAvailable
        )
    }

    /**
     * A subclass returns null when the DTO or any nested config is absent.
     */
    abstract fun getPriceFloors(dto: AdsConfigDto?): SortedMap<Double, String>?
}
