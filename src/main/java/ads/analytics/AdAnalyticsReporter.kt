/*
 * Builds ad impression and waterfall-attempt analytics events and hands each built event to the
 * analytics facade through accept.
 */
package ads.analytics

import analytics2.AnalyticsFacade
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.Event
import com.google.gson.Gson
import app.ads.model2.Ad2
import app.waterfall.WaterfallInfo

abstract class AdAnalyticsReporter(val analytics: AnalyticsFacade) {

    /**
     * Sends an ad_impression event with platform, format, revenue and a fixed USD currency; put
     * takes the value first and the key second.
     */
    fun reportImpression(impressionData: Ad2, mediator: AdNetwork.MediationAdNetwork) {
        val builder = Event.EventBuilder("ad_impression", false)
        // Every mediator other than MelveLix is reported as appLovin.
        val platform = if (mediator == AdNetwork.MelveLix) "ironSource" else "appLovin"
        builder.put(platform, "ad_platform")
        builder.put(impressionData.adTypeName, "ad_format")
        // Revenue is divided by 1000 before reporting, so a revenue of 2.5 is sent as 0.0025.
        val revenue = impressionData.revenue / 1000.0
        builder.bundle.putDouble("value", revenue)
        builder.put("USD", "currency")

        builder.build().accept(analytics)
    }

    fun reportWaterfall(waterfallInfo: WaterfallInfo) {
        val builder = Event.EventBuilder("ad_attempt_waterfall", false)
        waterfallInfo.impressionId.fillEvent(builder)
        builder.put(waterfallInfo.adType, "ad_type")

        waterfallInfo.mediatorAdUnit?.let {
            builder.put(it, "adunit")
        }

        // Network attempts become one JSON string, using the lazily created Gson shared through
        // the companion object.
        builder.putString(gson.toJson(waterfallInfo.networkAttempts), "waterfall")

        builder.build().accept(analytics)
    }

    companion object {

        private val gson: Gson by lazy { Gson() }
    }
}
