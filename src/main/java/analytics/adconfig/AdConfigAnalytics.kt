/*
 * Builds and dispatches ad config analytics events through one tracker: a load event with a time
 * range formatted by DurationFormatter, and an update event with the failure code and optional
 * JSON payloads. Both hand the builder to commonInfo before adding their own fields.
 */
package analytics.adconfig

import ads.timeformat.DurationFormatter
import ads.timeformat.TimeStep
import analytics.listeners.CompositeEventListener
import analytics2.Analytics
import android.os.SystemClock
import app.config.web.RequestFailure
import com.lorrafen.analytics.event.Event
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonArray

internal class AdConfigAnalytics(
        private val commonInfo: CompositeEventListener
    ) {

    internal val analytics = Analytics.factory.createEventTracker()
    private val gson by lazy { Gson() }

    fun logAdConfigLoaded(timeStartedMs: Long) {
        // The end is read from elapsedRealtime, so timeStartedMs must come from that same clock
        // for the range to make sense.
        val timeEndMs = SystemClock.elapsedRealtime()

        Event.Builder("ad_config_loaded", false)
            .apply {
                commonInfo(this)

                put(
                    DurationFormatter.formatRange(timeStartedMs, timeEndMs, TimeStep.STEP_05S),
                    "time_05s"
                )
            }
            .build()
            .dispatch(analytics)
    }

    fun logAdConfigUpdated(
        issue: RequestFailure,
        currentConfigInfo: JsonArray?,
        metrics: JsonObject?,
        updateState: UpdateState?
    ) {
        // A shared UpdateState that has already sent the event stops any repeat; with a null state
        // the event goes out on every call.
        if (updateState?.sent == true) {
            return
        }

        Event.Builder("ad_config_updated", false)
            .apply {
                commonInfo(this)

                val triggeredEvents = JsonObject()
                currentConfigInfo?.let { config ->
                    gson.toJsonTree(config)?.let {
                        triggeredEvents.add("triggered", it)
                    }
                }
                metrics?.let { metricsJson ->
                    gson.toJsonTree(metricsJson)?.let {
                        triggeredEvents.add("metrics", it)
                    }
                }
                // With both inputs null the payload is the empty object "{}".
                put(gson.toJson(triggeredEvents), "triggered_events")
                putInt(issue.code, "issue")
            }
            .build()
            .dispatch(analytics)

        if (updateState != null && !updateState.sent) {
            updateState.sent = true
        }
    }
}
