/*
 * Banner strategy that reads the swap timer, limit and timeout from banner settings. It keeps the
 * base null frequency and the empty policy, and it is enabled only when the limit check passes and
 * the placement is eligible for BANNER.
 */
package alnolix

import ads.networks.config.AdsConfigDto
import adsconfig.SwapTimer
import auction.config.AdPlacementConfig
import com.lorrafen.ads.AdType
import valueutil.integerToBooleanOr

internal class BannerStrategy : AlnoLix() {

    override fun getConfig(adsConfig: AdsConfigDto?): SwapTimer? {
        return adsConfig?.banner?.settings?.swapTimer
    }

    override fun isEnabled(adsConfig: AdsConfigDto?, placement: AdPlacementConfig): Boolean {
        return integerToBooleanOr(true, adsConfig?.banner?.settings?.limit) &&
            placement.isEligible(AdType.BANNER)
    }

    override fun getTimeout(adsConfig: AdsConfigDto?): Long? {
        return adsConfig?.banner?.settings?.timeoutMillis
    }
}
