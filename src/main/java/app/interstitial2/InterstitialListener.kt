/*
 * Callbacks for the stages of an interstitial's life: impression, click and close, failure,
 * expiry, force-close, revenue and state fixes.
 */
package app.interstitial2

public interface InterstitialListener {
    public fun onViewFailed(placement: String)
    public fun onImpression(placement: String)
    public fun onExpired()
    public fun onStateFix(reason: String)
    public fun onClosed(placement: String)
    public fun onClick(placement: String)
    public fun onRevenue(placement: String)
    public fun onForceCloseShown(placement: String)
    public fun onForceClose(placement: String)
}
