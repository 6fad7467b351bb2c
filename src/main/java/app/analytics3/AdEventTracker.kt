/*
 * Fills an analytics event builder from the listener sink and the screen orientation. When an ad
 * is given, it also adds the ad's own fields and a 0/1 personalized_ads flag taken from the
 * consent state.
 */
package app.analytics3

import app.ads.model2.Ad2
import analytics.listeners.EventListener2 as AdEventSink
import com.lorrafen.ads.AdNetworkPolicy
import com.lorrafen.analytics.event.Event

internal class AdEventTracker constructor(
    override var adUnit: AdNetworkPolicy,
    private val sink: AdEventSink,
    private val orientationSource: OrientationParam,
    private val consentState: ConsentHolder
) : AnalyticsEventSource {

    override fun logEvent(eventBuilder: Event.EventBuilder, ad: Ad2?) {
        sink.fillEvent(eventBuilder)
        orientationSource.fillEvent(eventBuilder)
        // With a null ad, only the sink and orientation fields are written and the consent state
        // is not touched.
        ad?.let {
            ad.fillEvent(eventBuilder)
            val network = ad.network
            // 1 when consent covers this ad's network, else 0; cyviZa must already be
            // assigned.
            eventBuilder.putInt(
                if (consentState.cyviZa.isNetworkAllowed(network.networkName)) 1 else 0,
                "personalized_ads"
            )
        }
    }
}
