package app.ads.mediation3

import ads.networks.config.AdsConfigDto
import com.lorrafen.ads.DensityResource
import java.util.SortedMap

internal class InterstitialPriceFloors(adType: DensityResource) :
    MediationConfigProvider(adType) {

    /**
     * Null if the dto, networks, or post-bid config is missing.
     */
    override fun getPriceFloors(dto: AdsConfigDto?): SortedMap<Double, String>? =
        dto?.networks?.googleAdManagerConfig?.dalvaVelConfig?.interstitialAdUnitIds
}
