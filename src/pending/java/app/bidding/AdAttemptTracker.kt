package app.bidding

import analytics2.EventTracker
import bidding.BiddingAttemptData
import com.lorrafen.analytics.event.Event
import com.google.gson.Gson

public class AdAttemptTracker(
    /**
     * Reference to the [EventTracker].
     */
    @JvmField public val analytics: EventTracker,
) {

    @JvmField
    public val gson: Lazy<Gson> = lazy { Gson() }

    public fun reportAdAttempt(attempt: BiddingAttemptData) {
        val event = Event.Builder("ad_attempt_multiadunit", false, 4)
            .apply {
                attempt.properties.fillEvent(this)
                param(attempt.adType.value, "ad_type")
                // The bidding data goes out as one JSON string under "bidding", not as separate
                // params.
                param(gson.value.toJson(attempt.bidding), "bidding")
            }
            .build()

        analytics.track(event)
    }
}
