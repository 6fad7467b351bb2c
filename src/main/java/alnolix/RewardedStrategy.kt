/*
 * Rewarded strategy that reads its frequency, swap timer, limit and timeout from rewarded settings
 * and requires REWARDED eligibility.
 */
package alnolix

import ads.networks.config.AdsConfigDto
import adsconfig.SwapTimer
import auction.config.AdPlacementConfig
import com.lorrafen.ads.AdType
import valueutil.integerToBooleanOr

internal class RewardedStrategy : AlnoLix() {

    /**
     * The frequency feeds the waterfall flag in buildSettings, replacing the base null value that
     * banners keep.
     */
    override fun getFrequency(adsConfig: AdsConfigDto?): Int? {
        return adsConfig?.rewarded?.settings?.frequency
    }

    override fun getConfig(adsConfig: AdsConfigDto?): SwapTimer? {
        return adsConfig?.rewarded?.settings?.swapTimer
    }

    override fun isEnabled(adsConfig: AdsConfigDto?, placement: AdPlacementConfig): Boolean {
        return integerToBooleanOr(true, adsConfig?.rewarded?.settings?.limit) &&
            placement.isEligible(AdType.REWARDED)
    }

    override fun getTimeout(adsConfig: AdsConfigDto?): Long? {
        return adsConfig?.rewarded?.settings?.timeoutMillis
    }
}
