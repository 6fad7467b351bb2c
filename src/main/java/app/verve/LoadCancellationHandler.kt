/*
 * Runs when a pending Verve load is cancelled. If the load has not yet succeeded, it detaches the
 * callback and destroys the ad.
 */
package app.verve

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd
import java.util.concurrent.atomic.AtomicBoolean

internal class LoadCancellationHandler(
    private val loader: VerveInterstitialLoader,
    private val loading: AtomicBoolean,
    private val ad: HyBidInterstitialAd,
    private val forwarder: DelegatingListener
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        if (loading.get()) {
            forwarder.listener = null
            ad.destroy()
        }
    }

}
