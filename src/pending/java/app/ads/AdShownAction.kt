/*
 * When invoked, passes the shown ad in a payload with no error, plus a placement marked
 * NO_CACHED_AD, to the listener's onAdShown.
 */
package app.ads

import ads.content.AdContent
import ads.events.AdFailurePayload
import ads.events.AdPlacement

internal class AdShownAction(
    private val callback: AdShowListener,
    private val ad: AdContent,
) : () -> Unit {

    override fun invoke() {
        val p    = AdFailurePayload(error = null, ad = ad)
        val pl   = AdPlacement(failure = AdPlacement.ShowFailure.NO_CACHED_AD)
        callback.onAdShown(p, pl)
    }
}
