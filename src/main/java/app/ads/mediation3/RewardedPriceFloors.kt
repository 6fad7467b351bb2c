package app.ads.mediation3

import ads.networks.config.AdsConfigDto
import com.lorrafen.ads.AdType
import java.util.SortedMap

internal class RewardedPriceFloors(adType: AdType) :
    MediationConfigProvider(adType) {

    /**
     * Null whenever any link in the dto chain is missing.
     */
    override fun getPriceFloors(dto: AdsConfigDto?): SortedMap<Double, String>? =
        dto?.networks?.googleAdManagerConfig?.dalvaVelConfig?.rewardedAdUnitIds
}
