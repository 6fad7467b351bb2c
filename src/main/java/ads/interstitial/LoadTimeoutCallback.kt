/*
 * Runs when the load coroutine is cancelled. While loading is still true it detaches the listener
 * and destroys the ad, so no later callback fires. After a successful load it does nothing.
 */
package ads.interstitial

import com.applovin.mediation.ads.MaxInterstitialAd
import java.util.concurrent.atomic.AtomicBoolean

internal class LoadTimeoutCallback(
    private val loader: InterstitialLoader,
    private val loading: AtomicBoolean,
    private val ad: MaxInterstitialAd
) : Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        if (loading.get()) {
            ad.setListener(null)
            ad.destroy()
        }
    }
}
