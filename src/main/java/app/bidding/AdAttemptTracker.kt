/*
 * Builds an ad_attempt_multiadunit event from one bidding attempt and passes it to the tracker.
 * The impression id fills its own fields, the ad type is stored lowercased, and the bidding data
 * goes in as JSON.
 */
package app.bidding

import analytics2.EventTracker
import bidding.BiddingAttemptDataImpl
import com.lorrafen.analytics.event.Event
import com.google.gson.Gson

internal class AdAttemptTracker(
    /**
     * Reference to the [EventTracker].
     */
    @JvmField public val analytics: EventTracker,
) {

    /**
     * The Gson instance is created on the first report and reused by every later one.
     */
    @JvmField
    public val gson: Lazy<Gson> = lazy { Gson() }

    public fun reportAdAttempt(attempt: BiddingAttemptDataImpl) {
        val event = Event.EventBuilder("ad_attempt_multiadunit", false)
            .apply {
                attempt.impressionId.fillEvent(this)
                putString(attempt.adType.name.lowercase(), "ad_type")
                param(gson.value.toJson(attempt.bidding), "bidding")
            }
            .build()

        analytics.track(event)
    }
}
