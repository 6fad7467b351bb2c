package app.verve

/**
 * Passes HyBid interstitial events on to the state of the owning ad.
 */
class InterstitialEventForwarder(private val owner: VerveInterstitial) : BaseInterstitialListener() {

    /**
     * Click, dismissal and impression become owner state updates; load callbacks keep the base
     * stubs.
     */
    override fun onInterstitialClick() {
        owner.updateState(3)
    }

    override fun onInterstitialDismissed() {
        owner.updateState(4)
    }

    override fun onInterstitialImpression() {
        owner.updateState(2)
    }
}
