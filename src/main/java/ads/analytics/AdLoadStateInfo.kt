/*
 * Describes an ad's load state for analytics: its type and impression id, plus optional provider,
 * network and creative id.
 */
package ads.analytics

import analytics.listeners.EventListener2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

internal interface AdLoadStateInfo : EventListener2 {

    val type: AdType
    val impressionId: String
    val provider: AdProvider?
    val network: AdNetwork?
    val creativeId: String?
}
