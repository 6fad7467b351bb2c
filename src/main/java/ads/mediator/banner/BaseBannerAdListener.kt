/*
 * Supplies no-op versions of every MaxAdViewAdListener callback, so subclasses override only the
 * ones they need. The hide, display-failure, expand and collapse callbacks are final, so no
 * subclass can react to them.
 */
package ads.mediator.banner

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

/**
 * Base class for Banner Listener
 */
internal open class BaseBannerAdListener : MaxAdViewAdListener {
    // -----------------------------------------------------------------
    // MaxAdViewAdListener
    // -----------------------------------------------------------------

    override fun onAdLoaded(ad: MaxAd) {}

    /**
     * BannerAdListener2 overrides this callback to report impressions.
     */
    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

    override fun onAdClicked(ad: MaxAd) {}

    // -----------------------------------------------------------------
    // MaxAdViewAdListener STUBS
    // -----------------------------------------------------------------

    final override fun onAdHidden(ad: MaxAd) {}

    /**
     * Display failures end here with no effect for every subclass.
     */
    final override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

    final override fun onAdExpanded(ad: MaxAd) {}

    final override fun onAdCollapsed(ad: MaxAd) {}
}
