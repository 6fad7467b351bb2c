/*
 * Maps numeric banner event steps onto the cycle's counters and reporting: step 1 records an
 * impression, step 2 a click, and any other step is ignored.
 */
package app.banner.elveren

import app.banner4.BannerAd
import app.metrics2.Impression
import com.lorrafen.ads.AdType

internal class BannerPrecacheDalvaVelCoroutine(
    private val cycle: BannerPrecacheDalvaVelCycle,
    private val banner: BannerAd,
) {

    /**
     * Runs with the cycle as receiver, so scheduler, analytics, adConfig and eventFlow are the
     * cycle's own members.
     */
    internal suspend fun onEvent(step: Int) = with(cycle) {
        when (step) {
            1 -> {
                scheduler.bannerImpressionCount = scheduler.bannerImpressionCount + 1

                analytics.reportImpression(banner.adState, adConfig.mediatorConfig.mediatorAdNetwork.network)
                eventFlow.emit(Impression(AdType.BANNER, banner.adState.revenue))
            }
            2 -> {
                scheduler.bannerClickCount = scheduler.bannerClickCount + 1
            }
            else -> {
                // Do nothing
            }
        }
    }
}
