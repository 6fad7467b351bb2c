package app.ads.banner

import ads.dependencies.AdsDependencies
import app.ads.model2.AdData2
import app.banner2.BannerDalvaVelParams
import app.banner4.BannerPosition

/**
 * A post-bid banner's reporter in the form its loaders make it: placed where the container puts
 * it, with its revenue reported on show when toBidOnShow (no mediator reports a post-bid ad's).
 */
internal fun BannerEventReporter(
    adData: AdData2,
    adConfig: BannerPosition,
    toBidOnShow: Boolean,
    params: BannerDalvaVelParams,
    analytics: AdsDependencies,
): BannerEventReporter = BannerEventReporter(
    impressionData = adData,
    position = adConfig,
    revenueEnabled = toBidOnShow,
    loadParams = params,
    di = analytics,
)
