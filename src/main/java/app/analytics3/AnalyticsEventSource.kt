/*
 * Contract for an object tied to an ad unit policy that writes event fields, optionally for a
 * given ad.
 */
package app.analytics3

import app.ads.model2.Ad2
import com.lorrafen.ads.AdNetworkPolicy
import com.lorrafen.analytics.event.Event

interface AnalyticsEventSource {

    val adUnit: AdNetworkPolicy

    fun logEvent(eventBuilder: Event.EventBuilder, ad: Ad2?)
}
