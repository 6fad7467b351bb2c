/*
 * Reads the banner instance-id map from config; the base class converts it and builds pricing and
 * availability from it.
 */
package app.mediation2

import com.lorrafen.ads.AdType
import ads.networks.config.AdsConfigDto
import java.util.NavigableMap

/**
 * Pricing uses the adType passed in, while the banner map is read whatever that type is.
 */
internal class BannerMediatorProvider(adType: AdType) : AbstractMediatorProvider(adType) {

    /**
     * Null when networks, ironSourceConfig or dalvaVelConfig is absent.
     */
    override fun selectMediators(config: AdsConfigDto?): NavigableMap<Double, String>? =
        config?.networks?.ironSourceConfig?.dalvaVelConfig?.bannerInstanceIds
}
