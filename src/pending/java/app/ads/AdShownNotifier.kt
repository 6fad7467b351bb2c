package app.ads

import analytics.Ad2
import ads.events.AdFailurePayload
import ads.events.AdPlacement
import callbacks.AdCallback

/**
 * Delivers onAdShown to the ad's callback, logging when the ad or its callback is missing.
 */
class AdShownNotifier(
    private val ad: Ad2?,
    private val callback: AdCallback?,
    private val location: String,
    private val placement: AdPlacement?,
    private val dispatcher: AdEventDispatcher,
) : () -> Unit {

  override fun invoke() {
    // A missing ad is logged as an error and a missing callback as a warning; neither case throws.
    if (ad != null) {
      if (callback != null) {
        callback.onAdShown(AdFailurePayload(location, ad), placement)
      } else {
        Logger2.logWarning("Callback missing for " + AdEventDispatcher.describeAd(dispatcher, ad) + " on onAdShown")
      }
    } else {
      Logger2.logError("Ad is missing on onAdShown", null)
    }
  }
}
