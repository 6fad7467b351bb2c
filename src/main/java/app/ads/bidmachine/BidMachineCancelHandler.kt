package app.ads.bidmachine

import io.bidmachine.interstitial.InterstitialAd
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Releases the ad when the request is cancelled before it finished loading.
 */
internal class BidMachineCancelHandler(
    private val loader: BidMachineInterstitialLoader,
    private val loading: AtomicBoolean,
    private val interstitialAd: InterstitialAd
) : (Throwable?) -> Unit {

    /**
     * Destroys only while loading is set; once onAdLoaded clears the flag, the ad belongs to the
     * result and stays alive.
     */
    override fun invoke(cause: Throwable?) {
        if (loading.get()) {
            interstitialAd.setListener(null)
            interstitialAd.destroy()
        }
    }
}
