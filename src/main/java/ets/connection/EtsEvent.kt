/*
 * Sendable events: a batch list or one EventDbo, each tagged with adid and appId.
 */
package ets.connection

import app.events3.EventDbo

sealed class EtsEvent {
    data class BatchEvent(
        val adid: String,
        val appId: String,
        val events: List<EventDbo>,
    ) : EtsEvent()

    data class SingleEvent(
        val adid: String,
        val appId: String,
        val event: EventDbo,
    ) : EtsEvent()
}
