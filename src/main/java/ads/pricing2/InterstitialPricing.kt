/*
 * Supplies the interstitial price-to-placement map from the InMobi DalvaVel config. It returns
 * null if networks, inMobiConfig or dalvaVelConfig is missing.
 */
package ads.pricing2

import com.lorrafen.ads.AdType
import ads.networks.config.AdsConfigDto
import java.util.SortedMap

internal class InterstitialPricing(adType: AdType) :
    BaseAdPricing(adType) {

    override fun resolvePrices(
        adsConfig: AdsConfigDto?
    ): SortedMap<Double, String>? =
        adsConfig?.networks?.inMobiConfig?.dalvaVelConfig?.interstitialPlacements

}
