/*
 * Describes one loaded ad: its id, revenue, timing, source network and placement, creative and
 * extras data, plus mediation fields from Mediation.
 */
package app.ads.model2

import analytics.listeners.EventListener2
import android.os.Bundle
import com.lorrafen.ads.AdNetwork

interface Ad2 : Mediation, EventListener2 {
    val id: AdId
    val revenue: Double

    val adUnit: String?

    val adTypeName: String

    val ttl: Long
    val timestamp: Long

    val network: AdNetwork
    val networkPlacement: String?
    val creativeId: String?
    val adSource: String?

    val extras: Bundle

    val isBanner: Boolean
}
