/*
 * Gives a caller one banner view for the ad unit from the shared pool. It returns null when there
 * is no ad unit, no current loader, or no activity behind the loader's context. An empty pool is
 * filled on the main thread first. A view is claimed by flipping its loaded flag with getAndSet,
 * so two callers cannot take the same one. A claimed view is reused only if it was made for this
 * ad unit; otherwise it is detached, destroyed and replaced.
 */
package ads.mediator.banner

import app.banner4.context
import app.ads.model.TypedAdUnit
import app.util.findActivity
import ads.maxconfig.MediationConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PrepareBannerViewCoroutine(
    private val adUnit: TypedAdUnit?,
    private val poolState: BannerViewPool,
    private val requestParams: MediationConfig
) {

    suspend fun prepareBannerView(): BannerAdView? {
        adUnit ?: return null

        val bannerHolder = poolState.currentLoader ?: return null

        val activity = bannerHolder.context.findActivity() ?: return null

        val pool = poolState.pool
        if (pool.isEmpty()) {
            withContext(Dispatchers.Main) {
                fillViewPool(poolState, requestParams, activity, adUnit, bannerHolder)
            }
        }
        // Takes the first view that isn't in use yet and marks it as used.
        val bannerView: BannerAdView = pool.firstNotNullOfOrNull { adView ->
            if (adView.loaded.getAndSet(true))
                null
            else
                adView
        } ?: return null
        return if (bannerView.adUnit == adUnit) {
            EasyLog.fine { "${poolState.key} adUnit wasn't changed: using banner view from pool" }
            bannerView
        } else {
            // The mismatched view is taken out of the pool and the overlay, and its listener is
            // cleared, before it is destroyed.
            pool.remove(bannerView)

            bannerHolder.removeOverlay(bannerView)
            bannerView.setRequestListener(null)
            bannerView.destroy()

            val newBannerView = withContext(Dispatchers.Main) {
                createBannerView(adUnit, activity, requestParams, poolState)
            }
            pool.add(newBannerView)
            bannerHolder.addOverlay(newBannerView)
            // Marked as claimed here, since this view never went through the getAndSet above.
            newBannerView.loaded.set(true)
            EasyLog.config { "${poolState.key} adUnits are not equal: new view created for $adUnit" }
            newBannerView
        }
    }

}
