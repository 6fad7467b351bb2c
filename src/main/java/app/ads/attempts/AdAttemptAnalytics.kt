/*
 * Turns one finished ad cycle record into a single analytics event. The impression id fills its
 * own fields, the ad type and the optional mediator ad unit become params, and the whole record
 * goes in as pretty-printed JSON under cycle before the event is passed to the tracker.
 */
package app.ads.attempts

import ads.data.ControllerAttemptData
import analytics2.EventTracker
import com.lorrafen.analytics.event.Event
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Sends the collected ad cycle attempts to analytics
 */
internal class AdAttemptAnalytics(private val analytics: EventTracker) {

    internal fun trackAdAttempt(data: ControllerAttemptData) {
        Event.Builder("ad_attempt_controller", false)
            .apply {
                data.impressionId.fillEvent(this)
                param(data.adType, "ad_type")
                data.mediatorAdUnit?.let { param(it, "adunit") }
                param(gson.toJson(data, ControllerAttemptData::class.java), "cycle")

            }
            .build()
            .let { e ->
                analytics.track(e)
            }
    }

    companion object {
        /**
         * Built lazily on first use and shared by every instance through the companion object.
         */
        private val gson: Gson by lazy {
            GsonBuilder()
                .setPrettyPrinting()
                .create()
        }
    }
}
