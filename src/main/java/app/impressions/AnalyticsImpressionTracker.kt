/*
 * Turns each AdImpressionTracker callback into an analytics event and tracks it at once.
 * onSuccess, onFailure and onEvent map to the interstitial, rewarded and banner check event names.
 * All three events come from one helper, so they share the same parameters.
 */
package app.impressions

import analytics2.AnalyticsFacade
import app.ads.model2.Mediation.MediationEventFiller
import com.lorrafen.analytics.event.Event

internal class AnalyticsImpressionTracker(
    private val analytics: AnalyticsFacade,
) : AdImpressionTracker {

    override fun onSuccess(impression: AdMobMediationImpressionData) {
        val interstitialImpressionEvent =
            buildImpressionEvent("ad_interstitial_impression_check", impression)
        analytics.track(interstitialImpressionEvent)
    }

    override fun onFailure(impression: AdMobMediationImpressionData) {
        val rewardedImpressionEvent = buildImpressionEvent("ad_rewarded_impression_check", impression)
        analytics.track(rewardedImpressionEvent)
    }

    override fun onEvent(data: Any) {
        val bannerImpressionEvent =
            buildImpressionEvent("ad_banner_impression_check", data as AdMobMediationImpressionData)
        analytics.track(bannerImpressionEvent)
    }

    private fun buildImpressionEvent(eventName: String, impression: AdMobMediationImpressionData): Event {
        return Event.EventBuilder(eventName).also { builder ->
            builder.addParam(impression.network.networkName, "networkName")
            // Revenue is written straight into the builder's bundle as a double rather than
            // through addParam.
            builder.data.putDouble("revenue", impression.revenue)
            // A null placement is recorded as "unknown".
            builder.addParam(impression.networkPlacement ?: "unknown", "networkPlacement")
            // Runs after the fixed params above, on the same builder.
            MediationEventFiller.fill(impression, builder)
        }.build()
    }
}
