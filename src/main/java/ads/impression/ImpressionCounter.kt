/*
 * Counts shown ads per AdType in AdsPreferences and turns the next count into a floor price from
 * the enabled price-ceiling table. onImpression raises the stored counter; getFloorPrice reads the
 * same counter plus one, so each impression can move the price up the table.
 */
package ads.impression

import ads.logging.AdsLog
import ads.prefs.AdsPreferences
import com.lorrafen.ads.AdType
import app.ads.config2.AdsConfig
import java.util.logging.Level

internal class ImpressionCounter(
    adsConfig: AdsConfig,
    val prefs: AdsPreferences
) : ImpressionListener {
    val TAG = "[${ImpressionCounter::class.java.simpleName}]"

    /**
     * Delegated so any later assignment runs ConfigChangeObserver.afterChange, which reads this
     * instance's TAG.
     */
    private var config: AdsConfig by ConfigChangeObserver(adsConfig, this)

    override fun onImpression(resource: AdType) {
        val newCount: Int = when (resource) {
            // Logs the value read back from the preferences after writing, not a locally computed
            // sum.
            AdType.BANNER -> prefs.bannerShowCounter.let {
                prefs.bannerShowCounter = it + 1
                prefs.bannerShowCounter
            }
            AdType.INTERSTITIAL -> prefs.interstitialShowCounter.let {
                prefs.interstitialShowCounter = it + 1
                prefs.interstitialShowCounter
            }
            AdType.REWARDED -> prefs.rewardedShowCounter.let {
                prefs.rewardedShowCounter = it + 1
                prefs.rewardedShowCounter
            }
        }

        val level = Level.FINE
        if (AdsLog.isEnabled) {
            AdsLog.logger.log(level, "$TAG: onImpression ${resource.name}:$newCount")
        }
    }

    fun getFloorPrice(resource: AdType): Double? {
        // Counts the impression about to happen: with 4 banners already shown, newCount is 5.
        val newCount = when (resource) {
            AdType.BANNER -> prefs.bannerShowCounter
            AdType.INTERSTITIAL -> prefs.interstitialShowCounter
            AdType.REWARDED -> prefs.rewardedShowCounter
        } + 1

        // A disabled ceiling config becomes an empty table, which yields null.
        val customfloorPrice = when (resource) {
            AdType.BANNER -> config.bannerConfig.priceCeiling
            AdType.INTERSTITIAL -> config.interstitialConfig.priceCeiling
            AdType.REWARDED -> config.rewardedConfig.priceCeiling
        }.takeIf { it.enabled }?.priceCeiling ?: sortedMapOf()

        // Uses the price of the largest impression threshold not above the upcoming count
        val keysList = customfloorPrice.keys.toList()
        // Keys are read in ascending order. With keys 3→0.5 and 10→1.2, counts 3 to 9 give 0.5
        // and 10 or more give 1.2. Prices of zero or below also come back as null.
        return if (keysList.isNotEmpty() && newCount >= keysList.first()) {
            keysList.lastOrNull { it <= newCount }?.let { customfloorPrice[it] } ?: 0.0
        } else {
            // Counts below the first threshold give 0.0, which takeIf turns into null.
            0.0
        }.takeIf { it > 0.0 }
    }
}
