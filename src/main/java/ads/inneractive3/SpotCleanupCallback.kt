/*
 * Runs when the loader's coroutine is cancelled and destroys the spot only if the shared flag is
 * still true, meaning no loaded interstitial has taken it.
 */
package ads.inneractive3

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import java.util.concurrent.atomic.AtomicBoolean

internal class SpotCleanupCallback(
    private val loader: InneractiveInterstitialLoader,
    private val cancelled: AtomicBoolean,
    private val spot: InneractiveAdSpot
): (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        if(cancelled.get()) {
            spot.destroy()
        }
    }

}
