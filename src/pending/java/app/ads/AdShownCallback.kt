/*
 * Each call reports a shown ad to the listener, with an AdDismiss built around the ad and a
 * SESSION_NOT_STARTED placement code.
 */
package app.ads

import ads.events.AdDismiss
import ads.events.AdPlacement
import ads.units.AdRequest2

class AdShownCallback(
    val listener: AdEventListener,
    val ad: AdRequest2
) : () -> Unit {
    override fun invoke() {
        var error = AdDismiss(null, ad)
        var cause = AdPlacement(AdPlacement.Code.SESSION_NOT_STARTED)
        listener.onAdShown(error, cause)
    }
}
