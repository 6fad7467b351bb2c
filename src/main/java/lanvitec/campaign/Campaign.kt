package lanvitec.campaign

import lanvitec.AdType

/**
 * A cross-promo campaign from the config: [appId] is the promoted app's package, [weight] (when
 * any campaign of a placement has one) switches that placement to weighted random selection.
 */
interface Campaign {
    val id: String
    val appId: String
    val type: AdType
    val weight: Int?
}
