/*
 * Turns the InMobi DalvaVel section of the ads config into an InMobiDalvaVelConfig for one ad
 * type. A subclass picks its price map through resolvePrices. buildConfig parses that map into
 * placement ids, asks isAvailable whether the result is usable, and builds the auction pricing.
 */
package ads.pricing2

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import ads.networks.config.AdsConfigDto
import auction.config.AdUnitConfig
import app.ads.mediator.BaseAdapter
import app.ads.mediator.NonEmptyMapAdapter
import app.inmobi.InMobiDalvaVelConfig
import price.AdUnitKey
import parsing.NumberParser
import java.util.SortedMap
import java.util.TreeMap

internal abstract class BaseAdPricing(
    override val adType: AdType
) : NonEmptyMapAdapter<InMobiDalvaVelConfig>() {

    override val network: AdNetwork = AdNetwork.InMobi


    fun buildConfig(
        adsConfig: AdsConfigDto?,
        mediatorConfig: AdUnitConfig
    ): InMobiDalvaVelConfig {
        // This is null when any link of the config chain is missing, and then placementIds stays
        // empty.
        val prices: SortedMap<Double, String>? = resolvePrices(adsConfig)

        // Keys are prices; entries whose value is not a numeric placement id are skipped.
        val placementIds = TreeMap<AdUnitKey, Long>()
        if (prices != null) {
            for ((key, value) in prices) {
                val placement = NumberParser.parseLongOrNull(value)
                if (placement != null) {
                    // For example, an entry from 1.5 to a numeric id string yields the key
                    // AdUnitKey(1.5). A value the parser rejects adds no key.
                    placementIds[AdUnitKey(key)] = placement.toLong()
                }
            }
        }
        // isAvailable sees only the filtered map, so if every value fails to parse, it is judged
        // on an empty map.
        val isAvailable = isAvailable(
            adsConfig,
            mediatorConfig,
            placementIds
        )
        val dalvaVelConfig = adsConfig?.networks?.inMobiConfig?.dalvaVelConfig
        val auction = BaseAdapter.createPricing(adsConfig, dalvaVelConfig, adType)
        return InMobiDalvaVelConfig(auction, placementIds, isAvailable)
    }

    abstract fun resolvePrices(adsConfig: AdsConfigDto?): SortedMap<Double, String>?
}
