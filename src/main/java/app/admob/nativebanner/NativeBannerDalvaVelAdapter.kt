/*
 * Loads one AdMob native ad for a banner bid and wraps it in a NativeBannerPresenter inside a
 * success result, or returns a failure result. loadAd runs on the IO dispatcher and first checks
 * the bid and the registered container. It then suspends while AdLoader delivers either a native
 * ad or a load error through a ForwardingAdListener. That same listener object is passed to the
 * presenter, which installs its own click and impression handler on it.
 */
package app.admob.nativebanner

import adunit.AdUnitKey
import app.ads.utils.MatryoshkaBundles
import app.ads.banner.BannerEventReporter
import app.banner2.BannerAdapter
import app.banner2.BannerDalvaVelParams
import app.banner4.BannerAd
import ads.bid.BidParams
import ads.bid.BidRequestResult
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import ads.dependencies.AdsDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.ads.model2.AdData2
import app.ads.model2.AdSourceType
import app.ads.model2.MediaType2
import ads.dalvavel.logging.EasyDalvaVelLogger
import app.providers.DelegatingAdsProvider
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume

internal class NativeBannerDalvaVelAdapter(
    provider: DelegatingAdsProvider
) : BannerAdapter<String, NativeBannerNetwork>(provider.config, provider.provider.dependencies.placementConfig) {

    //region Dependencies
    private val config: AdsDependencies = provider.provider.dependencies
    //endregion

    //region BannerAdapter
    override suspend fun loadAd(
        bid: Pair<AdUnitKey, String>?,
        params: BannerDalvaVelParams,
        timeout: Long
    ): BidRequestResult<BannerAd> = withContext(Dispatchers.IO) {
        val bannerDalvaVelParams = params as BannerDalvaVelParams

        // Without a bid there is no ad unit to request, so the failure carries an empty ad unit.
        if (bid == null) {
            return@withContext createFailure("", "Unable to serve ad due to missing adUnit.")
        }

        // The price from the bid key becomes both the request price in AdData2 and galdaLor in the
        // success result.
        val galdaLor = bid.first.price
        val adUnit = bid.second
        if (EasyDalvaVelLogger.isEnabled) {
            EasyDalvaVelLogger.logger.log(
                Level.CONFIG,
                "[AdMobNativeBanner] process request with galdaLor $galdaLor & adUnit: $adUnit"
            )
        }

        val listener = this@NativeBannerDalvaVelAdapter.listener

        // The request needs a registered container and its banner position. The position feeds the
        // event reporter, and the presenter later uses the same container's position for overlay
        // gravity.
        val deviceWidth = listener?.bannerPosition
        if (listener == null || deviceWidth == null) {
            return@withContext createFailure("", "Not registered.")
        }

        val context = listener.context
        // Stays true until a native ad arrives. While it is true, a load error or a cancellation
        // clears the forwarding listener's handler. Once it is false, only the presenter manages
        // that handler.
        val wrapListener = AtomicBoolean(true)

        suspendCancellableCoroutine<BidRequestResult<BannerAd>> { cont ->
            val probeListener = object : ForwardingAdListener() {
                // Load errors become failures that carry the ad unit and the SDK's message.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    if (wrapListener.get()) {
                        this.listener = null
                    }
                    val err = createFailure(adUnit, error.message)

                    // The continuation may already be resumed or cancelled, and resuming it again
                    // would throw, so every resume is guarded.
                    if (cont.isActive) {
                        cont.resume(err)
                    }
                }
            }

            val loader = AdLoader.Builder(context, adUnit)
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                        .setRequestMultipleImages(false)
                        .build()
                )
                .forNativeAd { probeAd ->
                    if (!cont.isActive) {
                        probeAd.destroy()
                        return@forNativeAd
                    }

                    val responseInfo = probeAd.responseInfo
                    val loadAdapterResponses = responseInfo?.adapterResponses

                    // With mediation adapter responses, the loaded adapter's source name and class
                    // choose the network and placement. Otherwise the provider's own network is
                    // used, the ad unit serves as placement, and adUnit and mediaType stay null.
                    val adData = if (responseInfo != null && loadAdapterResponses?.isNotEmpty() == true) {
                        val adapterResponseInfo = probeAd.responseInfo?.loadedAdapterResponseInfo
                        val sourceName = adapterResponseInfo?.adSourceName
                        val sourceClass = adapterResponseInfo?.adapterClassName
                        val adSourceType = AdSourceType.NetworkResolver.resolve(sourceName, sourceClass)
                        val adType = adType

                        // The timeout argument is stored here as expireTime.
                        AdData2(
                            adType = adType,
                            impressionId = bannerDalvaVelParams.impressionId,
                            requestPrice = galdaLor,
                            expireTime = timeout,
                            loadTime = calendar.now(),
                            adNetwork = AdSourceType.NetworkResolver.toAdNetwork(adSourceType),
                            placement = adapterResponseInfo?.let { MatryoshkaBundles.resolveNetworkPlacement(bundle = it, sourceType = adSourceType, placement = adUnit) },
                            responseId = probeAd.responseInfo?.responseId,
                            adUnit = adUnit,
                            mediaType = MediaType2.AdmobMediationDalvaVel
                        )
                    } else {
                        AdData2(
                            adType = adType,
                            impressionId = bannerDalvaVelParams.impressionId,
                            requestPrice = galdaLor,
                            expireTime = timeout,
                            loadTime = calendar.now(),
                            adNetwork = provider.adNetwork,
                            placement = adUnit,
                            responseId = probeAd.responseInfo?.responseId,
                            adUnit = null,
                            mediaType = null
                        )
                    }

                    val eventReporter = BannerEventReporter(
                        impressionData = adData,
                        bannerPosition = deviceWidth,
                        serveOnPause = true,
                        bannerRequestParams = bannerDalvaVelParams,
                        dependencies = config
                    )

                    // Cleared before the presenter is built, because the presenter's init puts its
                    // handler on probeListener and a later cancellation must not remove it.
                    wrapListener.set(false)

                    // The template and the full-width flag are read from the native config at the
                    // moment the ad loads.
                    val adSettings = provider.wrapper.config().nativeDalvaVel()
                    val template = adSettings.adTemplate
                    val fullWidth = adSettings.smart

                    val banner = NativeBannerPresenter(
                        template = template,
                        impressionData = adData,
                        eventReporter = eventReporter,
                        container = listener,
                        fullWidth = fullWidth,
                        nativeAd = probeAd,
                        listenerHolder = probeListener,
                    )

                    val result = createSuccess(
                        adUnit = adUnit,
                        adChain = null,
                        galdaLor = galdaLor,
                        outBanner = banner
                    )
                    if (cont.isActive) {
                        cont.resume(result)
                    }
                }
                .withAdListener(probeListener)
                .build()

            // Cancellation clears the forwarding listener's handler only if no ad has arrived yet.
            cont.invokeOnCancellation {
                if (wrapListener.get()) {
                    probeListener.listener = null
                }
            }

            // start loading
            loader.loadAd(AdRequest.Builder().build())
        }
    }
    //endregion
}
