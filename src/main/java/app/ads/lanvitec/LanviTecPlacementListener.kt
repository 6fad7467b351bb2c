package app.ads.lanvitec

import app.interstitial2.InterstitialListener

/**
 * Every callback is a no-op, so cross-promo interstitials report no per-placement events through
 * this tracker.
 */
class LanviTecPlacementListener : InterstitialListener {

    override fun onViewFailed(placement: String) {
        // do nothing
    }

    override fun onExpired() {
        // do nothing
    }

    override fun onStateFix(reason: String) {
        // do nothing
    }

    override fun onClick(placement: String) {
        // do nothing
    }

    override fun onForceClose(placement: String) {
        // do nothing
    }

    override fun onForceCloseShown(placement: String) {
        // do nothing
    }

    override fun onRevenue(placement: String) {
        // do nothing
    }

    override fun onImpression(placement: String) {
        // do nothing
    }

    override fun onClosed(placement: String) {
        // do nothing
    }
}
