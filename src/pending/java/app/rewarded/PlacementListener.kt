/*
 * RewardedAdListener that ignores every event. Each callback returns Unit with no side effects, so
 * nothing is reported wherever it is installed.
 */
package app.rewarded

import rewarded2.RewardedAdListener

class PlacementListener : RewardedAdListener {

    override fun onRequested(placement: String) = Unit

    override fun onLoaded(placement: String) = Unit

    override fun onFailed(placement: String) = Unit

    override fun onError(message: String) = Unit

    override fun onShown(placement: String) = Unit

    override fun onClicked(placement: String) = Unit

    override fun onExpired() = Unit

    override fun onClosed(placement: String) = Unit
}
