package app.interstitial2

import app.analytics3.AnalyticsEventSource
import analytics2.EventSink
import com.lorrafen.analytics.event.Event

public class InterstitialDelayReporter(
    /**
     * Reference to the [EventSink].
     */
    @JvmField public val analytics: EventSink,

    /**
     * Reference to the [AnalyticsEventSource].
     */
    @JvmField public val eventFactory: AnalyticsEventSource,

) {

    /**
     * Report [MlStatus] to Analytics in `ad_ml_interstitial_delay` event.
     *
     * @param status State to report.
     * @param threshold Previous delay, sent as `prev_delay` when present.
     * @param currentDelay Current delay, sent as `cur_delay` when present.
     */
    public fun reportDelay(status: MlStatus, threshold: Long?, currentDelay: Long?) {
        val event = Event.EventBuilder("ad_ml_interstitial_delay", false)
            .apply {
                // Common params only; no ad data is attached to this event.
                eventFactory.logEvent(this, null)
                putString(status.value, "state")
                // A null delay is left out rather than sent as 0, so an absent value stays
                // distinct from zero.
                if (threshold != null) {
                    data.putLong("prev_delay", threshold)
                }
                if (currentDelay != null) {
                    data.putLong("cur_delay", currentDelay)
                }
            }.build()
        analytics.track(event)
    }
}
