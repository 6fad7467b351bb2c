/*
 * Forwards an ad impression to the listener as an AdRecord that pairs the ad unit id with the ad.
 */
package app.ads

import ads.callbacks.AdCallback
import ads.events.AdRecord
import ads.model.Ad2

class ImpressionCallback(
    private val adData: Ad2?,
    private val listener: AdCallback?,
    private val adUnitId: String,
    private val describer: AdApiCallbackSender
) : () -> Unit {
    override fun invoke() {
        if (adData != null) {
            if (listener != null) {
                listener.onImpressionRecorded(AdRecord(adUnitId, adData))
            } else {
                // Without a listener, only a warning naming the described ad is logged.
                val aid = AdApiCallbackSender.describe(describer, adData)
                val msg = "Callback missing for $aid on onImpressionRecorded"
                Log2.warning(msg)
            }
        } else {
            // A null ad is logged as an error, even when a listener exists.
            Log2.error("Ad is missing on onImpressionRecorded", null)
        }
    }
}
