package app.verve

/**
 * Passes HyBid interstitial events on to the state of the owning ad.
 */
internal class InterstitialEventForwarder(private val owner: VerveInterstitial) : BaseInterstitialListener() {

    /**
     * Click, dismissal and impression become owner state updates; load callbacks keep the base
     * stubs.
     */
    override fun onInterstitialClick() {
        owner.setState(3)
    }

    override fun onInterstitialDismissed() {
        owner.setState(4)
    }

    override fun onInterstitialImpression() {
        owner.setState(2)
    }
}
