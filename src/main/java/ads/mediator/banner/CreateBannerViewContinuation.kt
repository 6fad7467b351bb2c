/*
 * Builds one configured BannerAdView for a pool. It picks the LEADER format on tablets and BANNER
 * elsewhere, makes the view fill its parent, and sets fixed MAX extra parameters, then
 * config-supplied ones, then an adaptive flag. It hooks request-start notifications into the pool
 * and stops auto refresh before returning the view.
 */
package ads.mediator.banner

import ads.maxconfig.extraParameters
import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.model.TypedAdUnit
import app.util.isTablet
import ads.maxconfig.MediationConfig
import com.applovin.mediation.MaxAdFormat
import com.lorrafen.ads.AdProviderType

internal class CreateBannerViewContinuation(
    private val adUnit: TypedAdUnit,
    private val activity: Activity,

    private val config: MediationConfig,
    private val viewPool: BannerViewPool
) {

    fun createBannerView() : BannerAdView {
        // isTablet decides both the format here and whether force_banner is set below.
        val format = if (activity.isTablet) MaxAdFormat.LEADER else MaxAdFormat.BANNER
        val banner = BannerAdView(adUnit, format, activity)

        // Create layout
        banner.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        banner.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
        // Disable internal auto retries
        banner.setExtraParameter("disable_auto_retries", "true")
        // Disable Max cache policy
        banner.setExtraParameter("disable_precache", "true")
        if (!activity.isTablet) {
            banner.setExtraParameter("force_banner", "true")
        }
        // Set params from config if we have any
        for ((key, param) in config.extraParameters) {
            // Config extras are applied after the fixed ones, in the map's iteration order.
            banner.setExtraParameter(key, param)
        }
        // Adaptive sizing is decided by the pool's size controller for the MEDIATOR provider type.
        if (viewPool.bannerSizeController.isAdaptiveEnabled(AdProviderType.MEDIATOR)) {
            val adaptiveBanners = "adaptive_banner"
            banner.setExtraParameter(adaptiveBanners, true.toString())
        }
        // Add AdViewCallback
        banner.setRequestListener { adUnitId -> viewPool.onAdRequestStarted(adUnitId) }
        // Auto refresh is stopped on every new view and is not restarted here.
        banner.stopAutoRefresh()
        return banner
    }
}
