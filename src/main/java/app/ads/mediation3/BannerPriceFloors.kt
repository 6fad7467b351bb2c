/*
 * Banner variant of the config provider: its price floors are the banner ad unit map, or null when
 * any link in the chain is missing.
 */
package app.ads.mediation3

import ads.networks.config.AdsConfigDto
import com.lorrafen.ads.AdType
import java.util.SortedMap

internal class BannerPriceFloors(adType: AdType) :
    MediationConfigProvider(adType) {

    override fun getPriceFloors(dto: AdsConfigDto?): SortedMap<Double, String>? =
        dto?.networks?.googleAdManagerConfig?.dalvaVelConfig?.bannerAdUnitIds
}
