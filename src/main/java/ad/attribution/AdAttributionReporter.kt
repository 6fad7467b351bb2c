/*
 * Builds one "ad_attribution" analytics event from optional attribution values and passes it
 * straight to the event tracker; each null input is left out of the event, while the issue text is
 * always included.
 */
package ad.attribution

import com.lorrafen.analytics.event.Event
import ads.timeformat.DurationFormatter
import ads.timeformat.formatTime
import ads.timeformat.TimeStep
import analytics2.EventTracker

internal class AdAttributionReporter(
    private val eventTracker: EventTracker
) {

    fun reportAdAttribution(
        by: String?,
        byCa: String?,
        byC: Double?,
        issue: String,
        time: Long?
    ) {
        Event.Builder(
            name = "ad_attribution",
            skipDefaultParams = false
        ).apply {
            if (by != null) {
                putString(by, "by")
            }

            if (byCa != null) {
                putString(byCa, "by_ca")
            }

            // Infinite and NaN values are not reported
            byC.takeIf { it?.isFinite() ?: false }?.let { safeByC ->
                data.putDouble("by_c", safeByC)
            }

            // The timestamp is sent as formatted text at the one-second step rather than as a raw
            // number.
            if (time != null) {
                putString(formatTime(time, TimeStep.STEP_01S), "time_01s")
            }

            putString(issue, "issue")
        }.build().also {
            eventTracker.track(it)
        }
    }
}
