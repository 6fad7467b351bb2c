package ads.safety

import analytics.listeners.EventListener2
import app.ads.model2.AdId
import app.ads.model2.Mediation
import com.lorrafen.ads.AdNetwork

/**
 * Describes one ad and writes it into analytics events; also exposes media type and mediation id
 * through Mediation.
 */
internal interface SafetyInfo :
    Mediation,
    EventListener2 {

    /**
     * Unique id of the ad.
     */
    val id: AdId

    /**
     * Ad Type Tag.
     */
    val adType: String

    /**
     * Unique creative id of ad.
     */
    val creativeId: String

    /**
     * More details about ad source provider of ad.
     */
    val adSource: String

    /**
     * Aggregator/Network name of ad.
     */
    val adNetwork: AdNetwork

    /**
     * Network name reported by the ad itself, can be empty.
     *
     * Used in events instead of [adNetwork] name when [adNetwork] is [AdNetwork.Unknown].
     */
    val networkName: String

    /**
     * Contain any ad placement information.
     */
    val networkPlacement: String
}
