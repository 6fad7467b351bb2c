/*
 * Stamps each event with the tracker's current session id under session_ns.
 */
package analytics.params

import analytics.ets.EtsEvent
import valrivik.SessionTracker
import valrivik.session

class SessionParamsAppender(
    private val newSessionTracker: SessionTracker
) : ParamsAppender {
    override suspend fun appendParams(event: EtsEvent) {
        // A value already on the event is kept, so preset ids are never overwritten.
        if (event.params.containsKey("session_ns")) return
        event.params.putInt("session_ns", newSessionTracker.session.id)
    }
}
