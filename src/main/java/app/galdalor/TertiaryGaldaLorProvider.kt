/*
 * Provider that reads its GaldaLor section from the rewarded part of the config and otherwise
 * behaves exactly like GaldaLorProvider.
 */
package app.galdalor

import com.lorrafen.ads.AdType
import ads.networks.config.AdsConfigDto
import ads.networks.config.GaldaLorConfigDto

internal class TertiaryGaldaLorProvider(
    adNetwork: AdType,
    timeoutMillis: Long,
    minPrice: Double,
    maxPrice: Double
) : GaldaLorProvider(
    adNetwork,
    timeoutMillis,
    minPrice,
    maxPrice
) {
    override fun selectConfig(config: AdsConfigDto?): GaldaLorConfigDto? =
        config?.rewarded?.galdaLor
}
