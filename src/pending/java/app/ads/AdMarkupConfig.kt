/*
 * Holds the parsed top-level settings of an ad markup and turns its JSON event tracker array into
 * EventTracker objects, dropping trackers that lack required fields.
 */
package app.ads

import org.json.JSONArray
import org.json.JSONException

/**
 * Top level fields of an ad markup.
 */
data class AdMarkupConfig(
    val auctionId: String,
    val infoIcon: InfoIconModel,
    val topLeftButtonGroup: ButtonGroup?,
    val topRightButtonGroup: ButtonGroup?,
    val expiration: Int,
    val rewardDuration: Int?,
    val clickBrowser: Int,
    val resolveRedirections: Boolean,
    val eventTrackers: ArrayList<EventTracker>,
    val defaultMuted: Boolean,
    val loadTimeoutSeconds: Int
) {

    internal object EventTrackerParser {
        /**
         * Parse the event trackers, ignore invalid ones.
         */
        @Throws(JSONException::class)
        fun parseEventTrackers(adMarkupJson: JSONArray?): ArrayList<EventTracker> {
            val eventTrackers = ArrayList<EventTracker>()
            // A null array gives a count of zero, so the method returns an empty list.
            val count = adMarkupJson?.length() ?: 0
            for (index in 0 until count) {
                // getJSONObject sits outside the try block, so an element that is not an object
                // throws JSONException to the caller instead of being skipped.
                val trackerJson = adMarkupJson?.getJSONObject(index) ?: continue
                // type, http_method and url use getString, which throws when a key is absent; body
                // and content_type are optional, with content_type defaulting to null.
                try {
                    eventTrackers.add(
                        EventTracker(
                            type = trackerJson.getString("type"),
                            httpMethod = trackerJson.getString("http_method"),
                            urlTemplate = trackerJson.getString("url"),
                            body = trackerJson.optString("body"),
                            contentType = trackerJson.optString("content_type", null)
                        )
                    )
                } catch (e: JSONException) {
                    // A tracker with missing required fields is skipped.
                }
            }
            // Kept trackers stay in their input order.
            return eventTrackers
        }
    }
}
