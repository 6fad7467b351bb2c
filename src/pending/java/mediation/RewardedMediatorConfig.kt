/*
 * Supplies rewarded ad units keyed by Double from the TikTok ad units config; any null step in the
 * chain yields null.
 */
package mediation

import ads.networks.config.AdsConfigDto
import com.lorrafen.ads.AdType
import java.util.SortedMap

internal class RewardedMediatorConfig(
    adType: AdType
) : BaseMediatorConfig(adType) {

    override fun getAdUnits(config: AdsConfigDto?): SortedMap<Double, String>? =
        config?.networksConfig?.tikTokConfig?.adUnitsConfig?.rewardedAdUnits
}
