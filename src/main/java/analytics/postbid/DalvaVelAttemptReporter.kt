/*
 * Builds one ad_attempt_dalvavel event per auction. It adds the impression id, ad type, tmax, an
 * optional ad unit and the whole attempt serialized by Gson, then hands the event to the
 * EventTracker.
 */
package analytics.postbid

import analytics.postbid.model.AuctionAttempt
import analytics2.EventTracker
import com.lorrafen.analytics.event.Event
import com.google.gson.Gson

/**
 * Sends post-bid ad attempts to analytics.
 */
class DalvaVelAttemptReporter(
  private val analytics: EventTracker,
  private val adUnitId: String?
) {
  /**
   * Created on the first send and reused for later sends.
   */
  private val gson by lazy { Gson() }

  fun sendAttemptEvent(attempt: AuctionAttempt) {
    val builder = Event.EventBuilder("ad_attempt_dalvavel", false)
    attempt.impressionId.fillEvent(builder)
    builder.putParam(attempt.trackerId, "ad_type")
    builder.data.putLong("tmax", attempt.tmax)

    // The adunit param is left out when no ad unit id was given.
    adUnitId?.let { builder.putParam(it, "adunit") }

    val json = gson.toJson(attempt, AuctionAttempt::class.java)
    builder.putParam(json, "auction")

    builder.build().accept(analytics)
  }
}
