/*
 * An ad load state record that writes its fields into an event under keys prefixed with the ad
 * type's value.
 */
package ads.analytics

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event

internal data class AdControllerLoadStateInfoImpl(
    override val type: AdType,
    override val impressionId: String,
    override val provider: AdProvider? = null,
    override val network: AdNetwork? = null,
    override val creativeId: String? = null
) : AdLoadStateInfo {

    override fun serialize(builder: Event.EventBuilder) {
        // For a type whose value is "banner", the keys are banner_impressionId, banner_provider,
        // banner_networkName and banner_creativeId; null fields are still passed to put.
        builder.put(impressionId, type.value.plus("_impressionId"))
        builder.put(provider, type.value.plus("_provider"))
        builder.put(network, type.value.plus("_networkName"))
        builder.put(creativeId, type.value.plus("_creativeId"))
    }
}
