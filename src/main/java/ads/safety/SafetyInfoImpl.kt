/*
 * Holds one ad's safety data as a value object and writes it into analytics events. fillEvent
 * chooses which network name to report. mediaType falls back to a type derived from the ad network
 * when none was given.
 */
package ads.safety

import app.ads.model2.AdId
import app.ads.model2.MediaType2
import app.ads.model2.Mediation
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.Event

internal data class SafetyInfoImpl(
    override val id: AdId,
    override val adType: String,
    override val creativeId: String,
    override val adSource: String,
    override val adNetwork: AdNetwork,
    private val networkString: String,
    override val networkPlacement: String,
    private val monetizationType: MediaType2?,
    private val medId: String?,
) : SafetyInfo {

    override val networkName: String
        get() = networkString

    /**
     * A null monetizationType falls back to MediaType2.fromAdNetwork, recomputed on every read.
     */
    override val mediaType: MediaType2? get() = monetizationType ?: MediaType2.fromAdNetwork(adNetwork)

    override val mediationId: String? get() = medId

    override fun fillEvent(eventBuilder: Event.EventBuilder) {
        // Example: Unknown with networkString "abc" writes "abc", while Unknown with no string, or
        // any known network, writes adNetwork.networkName.
        val network = if (adNetwork == AdNetwork.Unknown && networkString.isNotEmpty()) {
            networkString
        } else {
            adNetwork.networkName
        }

        // The id writes its own fields first, and then the ad's fields follow under fixed keys.
        id.fillEvent(eventBuilder)
        eventBuilder.putString(adType, "type")
        eventBuilder.putString(network, "networkName")
        eventBuilder.putString(creativeId, "creativeId")
        eventBuilder.putString(adSource, "ad_source")
        eventBuilder.putString(networkPlacement, "networkPlacement")
        Mediation.MediationEventFiller.fill(this, eventBuilder)
    }
}
