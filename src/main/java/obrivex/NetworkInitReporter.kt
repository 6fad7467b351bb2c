/*
 * Turns one init result into an ad_adnetwork_init analytics event holding the network name, start
 * time, duration, init type value and success as 1 or 0. The issue field is added only when it is
 * non-null, and the built event is passed to the EventTracker.
 */
package obrivex

import analytics2.EventTracker
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.Event

internal class NetworkInitReporter(
    private val analytics: EventTracker
) {

    fun reportInit(
        adNetwork: AdNetwork,
        start: Long,
        delta: Long,
        success: Boolean,
        initType: InitType,
        issue: String?
    ) {
        val builder = Event.Builder("ad_adnetwork_init", false)
        builder.put(adNetwork.networkName, "networkName")
        builder.bundle.putLong("start", start)
        builder.bundle.putLong("delta", delta)
        builder.put(initType.value, "type")
        builder.putInt(if (success) 1 else 0, "success")
        if (issue != null) {
            builder.put(issue, "issue")
        }
        builder.build().accept(analytics)
    }
}
