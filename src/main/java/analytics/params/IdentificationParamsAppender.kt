/*
 * Copies euid and, when non-null, aiid into event params; appendParams throws if euid was never
 * assigned.
 */
package analytics.params

import analytics.ets.EtsEvent

class IdentificationParamsAppender : ParamsAppender {
    lateinit var euid: String
    var aiid: String? = null

    override suspend fun appendParams(event: EtsEvent) {
        event.params.putString("euid", euid)
        aiid?.let { event.params.putString("aiid", it) }
    }
}
