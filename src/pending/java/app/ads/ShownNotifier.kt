/*
 * Reports an ad as shown to the forwarder, passing a payload built from null and the show options,
 * plus a NO_CACHED_AD placement.
 */
package app.ads

import ads.ShowOptions
import ads.events.AdFailurePayload
import ads.events.AdPlacement

private class ShownNotifier(
    private val listener: AdEventForwarder,
    private val showOptions: ShowOptions,
) : () -> Unit {
    override fun invoke() {
        listener.onAdShown(
            AdFailurePayload(null, showOptions),
            AdPlacement(AdPlacement.ShowFailure.NO_CACHED_AD),
        )
    }
}
