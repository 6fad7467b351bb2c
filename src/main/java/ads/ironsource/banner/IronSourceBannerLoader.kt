package ads.ironsource.banner

import android.app.Activity
import android.content.Context
import app.banner2.ViewBannerLoader
import app.providers.sdk.BannerLoaderConfig
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError

/**
 * ironSource's post-bid banner: a demand-only banner layout of the container's activity is loaded
 * for the bucket's instance id and shown as the banner.
 */
internal class IronSourceBannerLoader(
    config: BannerLoaderConfig,
) : ViewBannerLoader<IronSourceBannerProvider>(
    config.provider, config.delegate.placementConfig, config, "IronSourceBanner"
) {

    override fun load(context: Context, adUnitId: String, galdaLor: Double, callback: Callback): Load {
        // Demand-only banners are made for an activity; the container's context is the game screen.
        val activity = context as? Activity
        if (activity == null) {
            callback.onFailed("No activity.")
            return Load {}
        }
        val layout = IronSource.createBannerForDemandOnly(activity)
        layout.setBannerDemandOnlyListener(object : ISDemandOnlyBannerListener {
            override fun onBannerAdLoaded(instanceId: String) = callback.onLoaded(layout)

            override fun onBannerAdLoadFailed(instanceId: String, error: IronSourceError) =
                callback.onFailed(error.errorMessage)

            override fun onBannerAdShown(instanceId: String) {}

            override fun onBannerAdClicked(instanceId: String) = callback.onClicked()

            override fun onBannerAdLeftApplication(instanceId: String) {}
        })
        IronSource.loadISDemandOnlyBanner(activity, layout, adUnitId)
        return Load { IronSource.destroyISDemandOnlyBanner(adUnitId) }
    }
}
