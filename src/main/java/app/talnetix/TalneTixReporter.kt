/*
 * Sends ad revenue to ironSource Ad Quality as custom mediation revenue, mapping the app's ad type
 * to the SDK's ad type. Nothing is sent until the shared init callback's `initialized` flag is
 * true.
 */
package app.talnetix

import com.lorrafen.ads.AdType
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import ads.logging.AdsLog
import java.util.logging.Level
import kotlin.math.max

class TalneTixReporter(
    val initListener: TalneTixInitCallback
) {

    fun reportRevenue(adType: AdType, revenue: Double) {
        // When the flag is false, the revenue is dropped, not queued, and a warning is logged.
        if (!initListener.initialized.get()) {
            val log = AdsLog
            if (log.enabled) {
                log.logger.log(Level.WARNING, "[TalneTix] not initialized! Skip reporting")
            }
            return
        }

        val data = ISAdQualityCustomMediationRevenue.Builder()
            .setMediationNetwork(ISAdQualityMediationNetwork.ADMOB)
            .setAdType(
                when (adType) {
                    AdType.INTERSTITIAL -> ISAdQualityAdType.INTERSTITIAL
                    AdType.REWARDED -> ISAdQualityAdType.REWARDED_VIDEO
                    AdType.BANNER -> ISAdQualityAdType.BANNER
                }
            )
            .setRevenue(max(revenue, 0.0))
            .build()

        IronSourceAdQuality.getInstance()
            .sendCustomMediationRevenue(data)

        val log = AdsLog
        if (log.enabled) {
            log.logger.log(Level.FINE, "[TalneTix] [${adType.name}] revenue ($revenue) sent")
        }
    }

}
