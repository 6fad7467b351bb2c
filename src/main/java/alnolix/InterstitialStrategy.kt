/*
 * Interstitial strategy that reads the frequency, swap timer, limit and timeout from interstitial
 * settings. Eligibility requires the INTERSTITIAL ad type.
 */
package alnolix

import ads.networks.config.AdsConfigDto
import adsconfig.SwapTimer
import auction.config.AdPlacementConfig
import app.ads.config2.MultiPlacementConfig
import com.lorrafen.ads.AdType
import valueutil.integerToBooleanOr

internal class InterstitialStrategy : AlnoLix() {

    override fun getFrequency(adsConfig: AdsConfigDto?): Int? {
        return adsConfig?.interstitial?.settings?.frequency
    }

    override fun getConfig(adsConfig: AdsConfigDto?): SwapTimer? {
        return adsConfig?.interstitial?.settings?.swapTimer
    }

    override fun isEnabled(adsConfig: AdsConfigDto?, placement: AdPlacementConfig): Boolean {
        return integerToBooleanOr(true, adsConfig?.interstitial?.settings?.limit) &&
            placement.isEligible(AdType.INTERSTITIAL)
    }

    /**
     * Among the strategies, only this one replaces the empty base policy, taking it from the
     * placement's primary entry.
     */
    override fun getPolicy(placement: AdPlacementConfig): MultiPlacementConfig {
        return placement.primary.policy
    }

    override fun getTimeout(adsConfig: AdsConfigDto?): Long? =
        adsConfig?.interstitial?.settings?.timeoutMillis
}
