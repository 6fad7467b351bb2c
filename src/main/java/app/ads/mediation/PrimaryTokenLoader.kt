/*
 * Uses the banner slot uuid of the dalvaVel section as the token, or an empty string, which
 * disables the result.
 */
package app.ads.mediation

import ads.networks.config.AdsConfigDto
import com.lorrafen.ads.AdResourceType

internal class PrimaryTokenLoader(
    adUnitConfig: AdResourceType,
) : AmazonAdapter(adUnitConfig) {
    override fun loadToken(config: AdsConfigDto?): String {
        return config?.networks?.amazonConfig?.dalvaVelConfig?.bannerSlotUuid.orEmpty()
    }
}
