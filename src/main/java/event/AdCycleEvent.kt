package event

import ads.analytics.AdLoadStateInfo
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event

/**
 * A load cycle's state: which provider of the cycle [impressionId] is loading; a null provider
 * marks the end of the cycle.
 */
internal data class AdCycleEvent(
    override val type: AdType,
    override val impressionId: String,
    override val provider: AdProvider? = null,
    override val network: AdNetwork? = null,
    override val creativeId: String? = null,
) : AdLoadStateInfo {

    override fun fillEvent(eventBuilder: Event.EventBuilder) {
        eventBuilder.putString(impressionId, "impression_id")
        provider?.let { eventBuilder.putString(it.name, "provider") }
    }
}
