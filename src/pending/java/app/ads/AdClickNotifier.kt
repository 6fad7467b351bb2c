/*
 * Zero-argument function that reports an ad click: a missing ad logs an error, a present callback
 * gets the ad wrapped in AdLoadedEvent with the click info, and otherwise a warning is logged.
 */
package app.ads

import ads.events.AdClickInfo
import ads.events.AdLoadedEvent

private class AdClickNotifier constructor(
    private val ad: Ad?,
    private val callback: AdCallback?,
    location: String?,
    private val clickInfo: AdClickInfo,
    private val callbackSender: AdApiCallbackSender
) : Function0<Unit> {
    override fun invoke() {
        if (ad == null) {
            logError("Ad is missing on onAdClicked", null)
        } else if (callback != null) {
            callback.onAdClicked(AdLoadedEvent(ad), clickInfo)
        } else {
            logWarning("Callback missing for " + adTypeName(this.callbackSender, ad) + " on onAdClicked")
        }
    }
}
