/*
 * Supplies Amazon bids and a price-point table to the mediation layer. Construction picks the bid
 * network info, applies the initial config and starts reading a bundled CSV of price points on the
 * IO scope. The parsed table completes a deferred that config updates and pricePoints() wait on,
 * and the current config's own price points are then merged over the CSV values. Bid requests pick
 * an ad size from the ad type, device class and orientation, wait for initialization, then turn
 * the SDK's callback into a suspending BidResult.
 */
package cytatec

import android.content.res.Configuration
import app.config2.AppDependencies
import app.coroutine3.AppScopes
import app.util.isTablet
import com.amazon.aps.ads.Aps
import com.amazon.aps.ads.model.ApsMraidPolicy
import com.amazon.aps.ads.model.ApsMraidVersion
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdResponse
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdNetworkPolicy
import obrivex.AdNetworkWrapper
import ads.amazon.AmazonConfig
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Implementation of [AmazonWrapper]
 */
internal class AmazonWrapperImpl(
    initialConfig: AmazonConfig,
    dependencies: AppDependencies
) : AdNetworkWrapper<AmazonConfig>(AdNetwork.Amazon, initialConfig, dependencies), AmazonWrapper {

    /**
     * Completes once with the CSV price points; every merge uses this table as its base and lays
     * the config's entries on top.
     */
    private val scope = CompletableDeferred<Map<String, Double>>()

    /**
     * Chosen once during construction. The MelveLix policy also clears serverless markers; every
     * other policy uses MAX.
     */
    private val networkInfo = if (initialConfig.mediatorNetwork == AdNetworkPolicy.MelveLixPolicy) {
        AdRegistration.setServerlessMarkers(emptyArray())
        DTBAdNetworkInfo(DTBAdNetwork.UNITY_MELVELIX);
    } else {
        DTBAdNetworkInfo(DTBAdNetwork.MAX)
    }

    /**
     * Merged table, null until a merge has run; config keys override CSV keys, so CSV a=1.5 with
     * config a=2.0 gives a=2.0.
     */
    private var pricePointMap: Map<String, Double>? = null
    /**
     * Pending merge launched by a config update that arrived before the CSV finished; it is
     * cancelled when a newer config arrives, so the older config cannot be written over the newer
     * one.
     */
    private var configJob: Job? = null

    init {
        onConfigUpdated(initialConfig)

        // The file is read off the caller's thread; toMap keeps the last line when a key repeats.
        AppScopes.ioScope.launch {
            context.assets.open("amazon_price_point.csv").bufferedReader().use { reader ->
                val pricePoints = reader.lineSequence()
                    .mapNotNull { line -> line.getPricePointValue() }
                    .toMap()
                scope.complete(pricePoints)
                // Merges with the config current at this moment, which may differ from the initial
                // one.
                pricePointMap = pricePoints + config.pricePoints
            }
        }
    }

    /**
     * Load Amazon bid based on [AmazonAdType]
     * Returns [BidResult] when complete
     */
    override suspend fun fetchBid(
        adType: AmazonAdType,
        slotUuid: String,
    ): BidResult? {
        // Never yields null, since requestBid returns a non-null result; the network info chosen
        // at construction is passed along.
        return requestBid(adType, slotUuid, networkInfo)
    }

    override fun initialize(initSuccess: () -> Unit, initFailure: (Throwable) -> Unit) {
        // Registers the config's app key with the SDK, then declares MRAID 1 to 3 support under a
        // custom policy; success is reported as soon as these calls return.
        AdRegistration.getInstance(config.appKey, context)
        Aps.setMraidSupportedVersions(
            ApsMraidVersion.MRAID_V1,
            ApsMraidVersion.MRAID_V2,
            ApsMraidVersion.MRAID_V3
        )
        Aps.setMraidPolicy(ApsMraidPolicy.CUSTOM)
        initSuccess.invoke()
    }

    /**
     * Returns a lambda rather than the map, so callers resolve it later; it uses the cached merge
     * if present, otherwise suspends until the CSV is read and merges the current config.
     */
    fun pricePoints(): suspend () -> Map<String, Double> = {
        pricePointMap ?: (scope.await() + config.pricePoints)
    }

    override fun onConfigUpdated(config: AmazonConfig) {
        super.onConfigUpdated(config)
        configJob?.cancel()
        // Once the CSV has been read the merge is done at once; otherwise a job waits for it.
        if (scope.isCompleted) {
            pricePointMap = scope.getCompleted() + config.pricePoints
        } else {
            configJob = AppScopes.ioScope.launch {
                pricePointMap = scope.await() + config.pricePoints
            }
        }
    }

    /**
     * Parses a CSV line into a key/price pair; a line whose price is not a number is skipped.
     */
    private fun String.getPricePointValue(): Pair<String, Double>? =
        split(",").takeIf { it.size > 1 }?.run {
            get(1).trim().toDoubleOrNull()?.let { get(0) to it }
        }

    suspend fun requestBid(
        adType: AmazonAdType,
        slotUuid: String,
        networkInfo: DTBAdNetworkInfo
    ): BidResult {
        // Only a true result counts as a tablet.
        val isTablet = context.isTablet() == true
        val isLandscape =
            context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Banners are 728x90 on tablets and 320x50 otherwise; video and rewarded ads use a
        // full-screen video size that follows orientation, so a phone in portrait asks for 320x480
        // and a tablet in landscape asks for 1024x768.
        val adSize = when (adType) {
            AmazonAdType.INTERSTITIAL_STATIC -> DTBAdSize.DTBInterstitialAdSize(slotUuid)
            AmazonAdType.BANNER -> if (isTablet) {
                DTBAdSize(728, 90, slotUuid)
            } else {
                DTBAdSize(320, 50, slotUuid)
            }
            AmazonAdType.INTERSTITIAL_VIDEO, AmazonAdType.REWARDED -> if (isTablet) {
                if (isLandscape) {
                    DTBAdSize.DTBVideo(1024, 768, slotUuid)
                } else {
                    DTBAdSize.DTBVideo(768, 1024, slotUuid)
                }
            } else {
                if (isLandscape) {
                    DTBAdSize.DTBVideo(480, 320, slotUuid)
                } else {
                    DTBAdSize.DTBVideo(320, 480, slotUuid)
                }
            }
        }

        // The wait, the consent lookup and the request all run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            // No request is sent until the initialization completes.
            resultFlow.await()
            // A missing privacy string is sent as empty.
            val usPrivacyString = consentManager.usPrivacyString()
            // Either callback resumes the suspended caller with a Fail or Success wrapping the
            // SDK's own object.
            suspendCoroutine { continuation ->
                DTBAdRequest(networkInfo).apply {
                    // Sends the privacy string read above as a custom target on the request.
                    putCustomTarget("us_privacy", usPrivacyString)
                    setSizes(adSize)
                    loadAd(
                        object : DTBAdCallback {
                            override fun onFailure(adError: AdError) {
                                continuation.resume(
                                    BidResult.Fail(adError)
                                )
                            }

                            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                                continuation.resume(
                                    BidResult.Success(
                                        dtbAdResponse
                                    )
                                )
                            }
                        }
                    )
                }
            }
        }
    }
}
