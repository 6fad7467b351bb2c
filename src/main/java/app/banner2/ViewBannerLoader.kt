package app.banner2

import ads.bid.BidRequestResult
import ads.dependencies.AdsDependencies
import ads.module.AdModuleDependencies
import ads.pricing.PriceLookup
import adunit.AdUnitKey
import android.content.Context
import android.view.View
import app.ads.banner.BannerEventReporter
import app.ads.model2.AdData2
import app.banner4.BannerAd
import dalvavel.DalvaVelLogger
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A post-bid banner loader whose network hands back a banner view: the flow the banner loaders of
 * DT Exchange, ironSource, Verve and Ogury share. The bucket's price is the floor sent with the
 * request and the loaded banner's revenue; the view goes into the registered container when the
 * banner is shown.
 */
internal abstract class ViewBannerLoader<P : PriceLookup<String>>(
    provider: P,
    calendar: AdModuleDependencies,
    private val dependencies: AdsDependencies,
    private val tag: String,
) : BannerAdapter<String, P>(provider, calendar) {

    /** The network's side of one load: what it holds until the banner is destroyed. */
    fun interface Load {
        fun destroy()
    }

    /** What the network reports of one load; loaded or failed once, on the main thread. */
    interface Callback {
        fun onLoaded(view: View)
        fun onFailed(message: String?)
        fun onClicked()
    }

    /** Starts the network's load of a banner for adUnitId at the floor galdaLor. */
    abstract fun load(context: Context, adUnitId: String, galdaLor: Double, callback: Callback): Load

    override suspend fun loadAd(
        bucket: Pair<AdUnitKey, String>?,
        params: BannerDalvaVelParams,
        startTime: Long
    ): BidRequestResult<BannerAd> {
        if (bucket == null) {
            return createFailure("", "Unable to serve ad due to missing adUnit.")
        }
        val galdaLor = bucket.first.price
        val adUnitId = bucket.second
        DalvaVelLogger.log(Level.CONFIG) { "[$tag] process request with galdaLor $galdaLor & adUnit: $adUnitId" }
        val container = listener ?: return createFailure(adUnitId, "Not registered.")

        return suspendCancellableCoroutine { continuation ->
            // No-op until the network's load is set: a network may report a failure at once.
            var load = Load {}
            var banner: ViewBannerAd? = null
            val callback = object : Callback {
                override fun onLoaded(view: View) {
                    // A load that ends after the auction gave up on it is released at once.
                    if (!continuation.isActive) {
                        load.destroy()
                        return
                    }
                    val data = AdData2(
                        adType = adType,
                        id = params.impressionId,
                        revenue = galdaLor,
                        timestamp = startTime,
                        ttl = calendar.now(),
                        network = provider.adNetwork,
                        adUnit = adUnitId,
                    )
                    val reporter = BannerEventReporter(
                        impressionData = data,
                        position = container.bannerPosition,
                        revenueEnabled = true,
                        loadParams = params,
                        di = dependencies,
                    )
                    val ad = ViewBannerAd(data, reporter, container, view) { load.destroy() }
                    banner = ad
                    continuation.resume(createSuccess(adUnitId, null, galdaLor, ad))
                }

                override fun onFailed(message: String?) {
                    load.destroy()
                    if (continuation.isActive) {
                        continuation.resume(createFailure(adUnitId, message))
                    }
                }

                override fun onClicked() {
                    banner?.tryTransition(2)
                }
            }
            load = load(container.getContext(), adUnitId, galdaLor, callback)
            // Cancelled before a banner took the view: the network's load is released.
            continuation.invokeOnCancellation {
                if (banner == null) load.destroy()
            }
        }
    }
}
