package app.impression

import app.ads.model2.Ad2
import com.applovin.mediation.MaxAd
import ads.inneractive.InneractiveImpressionListener

/**
 * [ImpressionListener] that combines multiple listeners in order to broadcast impressions to multiple receivers.
 */
internal class CompositeImpressionListener : ImpressionListener {

    /**
     * Array order is broadcast order; add further receivers here.
     */
    private val listeners: Array<ImpressionListener> = arrayOf(
        InneractiveImpressionListener()
    )

    override fun onAdImpression(ad: MaxAd, impressionData: Ad2) {
        // Listeners run in sequence with no catch, so an exception in one stops the ones after it.
        listeners.forEach { it.onAdImpression(ad, impressionData) }
    }
}
