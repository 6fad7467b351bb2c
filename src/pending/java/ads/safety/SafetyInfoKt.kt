/*
 * Maps an Ad2 to a SafetyInfoImpl, filling only the fields its concrete subtype offers and turning
 * every missing string into an empty one.
 */
package ads.safety

import ads.ironsource3.IronSourceAdEvent
import ads.maxmapping.Config
import app.ads.model2.Ad2

/**
 * Convert [Ad2] to [SafetyInfo].
 */
internal fun Ad2.toSafetyInfo(): SafetyInfoImpl {
    // Only Config and IronSourceAdEvent carry a network name. Other ads get an empty
    // networkString, so fillEvent reports the enum's name.
    val networkName = when (this) {
        is Config -> this.networkName
        is IronSourceAdEvent -> this.ironSourceName
        else -> null
    }
    val adSource = (this as? Config)?.adSource ?: ""
    val creativeId = creativeId ?: ""
    val placement = networkPlacement ?: ""

    return SafetyInfoImpl(
        id = id,
        adType = adTypeName,
        creativeId = creativeId,
        adSource = adSource,
        adNetwork = network,
        networkString = networkName ?: "",
        networkPlacement = placement,
        monetizationType = getMediaType(),
        medId = getMediationId()
    )
}
