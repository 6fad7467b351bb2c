/*
 * Cancellation hook for a pending banner load that destroys the MaxAdView only while the shared
 * loading flag is still set.
 */
package app.applovin

import com.applovin.mediation.ads.MaxAdView
import java.util.concurrent.atomic.AtomicBoolean

/** Implementation for canceling ongoing loading ad */
internal class ApplovinBannerCancelHandler(
    private val loader: ApplovinBannerLoader,
    private val loading: AtomicBoolean,
    private val adView: MaxAdView,
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (loading.get()) {
            adView.destroy()
        }
    }
}
