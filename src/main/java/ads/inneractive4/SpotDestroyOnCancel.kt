/*
 * Acts as the cancellation handler for a pending Inneractive request: it destroys the spot unless
 * a success has already cleared the shared active flag.
 */
package ads.inneractive4

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import java.util.concurrent.atomic.AtomicBoolean

internal class SpotDestroyOnCancel(
        private val loader: InneractiveRewardedLoader,
        private val active: AtomicBoolean,
        private val spot: InneractiveAdSpot
): Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
        if (active.get()) {
            spot.destroy()
        }
    }
}
