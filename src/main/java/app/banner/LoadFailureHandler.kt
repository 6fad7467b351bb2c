/*
 * Cancellation handler that cleans up a view that is still loading. The branch value sets how the
 * view is cast: 0 for an AdView, 1 for an InneractiveAdSpot, and any other value for an
 * AdManagerAdView. Cleanup runs only while the shared pending flag is set, so a view already
 * handed to a banner after a successful load is left alone.
 */
package app.banner

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdView

import com.fyber.inneractive.sdk.external.InneractiveAdSpot

import java.util.concurrent.atomic.AtomicBoolean

import app.banner2.BannerAdapter

import app.util.ViewUtils

internal class LoadFailureHandler(
    val loader: BannerAdapter<*, *>,
    val pending: AtomicBoolean,
    val adView: Any?,
    val branch: Int
) : (Throwable?) -> Unit {
    /**
     * A branch that does not match the real view type throws ClassCastException. The cause is
     * ignored.
     */
    override fun invoke(cause: Throwable?) {
        when (branch) {
            0 -> {
                val view = adView as AdView
                if ((pending).get()) {
                    // Remove the pending ad from its parent on cancellation
                    view.apply {
                        destroy()
                        ViewUtils.removeFromParent(this)
                    }
                }
            }
            1 -> {
                val adSpot = adView as InneractiveAdSpot
                if ((pending).get()) {
                    // Release the pending ad on cancellation
                    adSpot.apply {
                        destroy()
                    }
                }
            }
            else -> {
                val view = adView as AdManagerAdView
                if ((pending).get()) {
                    // Remove the pending ad from its parent on cancellation
                    view.apply {
                        destroy()
                        ViewUtils.removeFromParent(this)
                    }
                }
            }
        }
    }
}
