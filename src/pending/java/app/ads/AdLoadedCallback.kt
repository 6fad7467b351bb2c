/*
 * When invoked, hands the loaded ad to the listener as a payload paired with its id, along with
 * the load info.
 */
package app.ads

import ads.callbacks.AdCallback
import ads.events.AdLoadInfo
import ads.events.AdPayload
import ads.model.Ad
import kotlin.jvm.functions.Function0

internal class AdLoadedCallback(
    private val ad: Ad?,
    private val listener: AdCallback?,
    private val adId: String,
    private val loadInfo: AdLoadInfo,
    private val adUnit: AdUnit,
) : Function0<Unit> {
    override operator fun invoke() {
        // A null ad skips the listener and logs an error instead.
        if (ad != null) {
            // With no listener, only a warning naming the ad unit is logged.
            listener?.onAdLoaded(AdPayload(adId, ad), loadInfo) ?: Logger.warning("Callback missing for ${adUnit.describe(ad)} on onAdLoaded")
        } else {
            Logger.error("Ad is missing on onAdLoaded", null)
        }
    }
}
