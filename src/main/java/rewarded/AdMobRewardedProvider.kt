/*
 * Turns one bid, an ad unit key with its price plus an ad unit id, into an AdMob rewarded load,
 * and suspends until the load finishes or the coroutine is cancelled. A RewardedLoadDelegate is
 * handed to the SDK and points at a RewardedAdLoader, which resumes the coroutine with success or
 * failure. LoadCancelHandler unhooks the loader on cancellation. The request carries optional
 * price and Amazon extras, plus a muted-video extra for Fyber.
 */
package rewarded

import android.os.Bundle
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.DTBAdUtil
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.fyber.FyberMediationAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import ads.bid.BidParams
import ads.bid.BidRequestResult
import adunit.AdUnitKey
import ads.delegates.AdsDelegate
import ads.rewarded.dalvavel.RewardedDalvaVelProviderBase
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import app.rewarded2.RewardedAdapter
import postbidlog.DalvaVelLog
import java.util.logging.Level
import kotlin.math.roundToLong
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AdMobRewardedProvider(
    dependency: AdsDelegate
) : RewardedDalvaVelProviderBase<String, AdMobRewardedAdapter>(
    dependency.settings,
    dependency.adsSdk.dependencies.eventMapper
) {
    /**
     * Both fields are read by RewardedAdLoader: the session tracker goes to AdMobRewarded and
     * these dependencies go to the event logger.
     */
    internal val sessionTracker = dependency.adsSdk.sessionTracker
    internal val settings = dependency.adsSdk.dependencies

    override suspend fun processRequest(
        bid: Pair<AdUnitKey, String>?,
        consumer: BidParams,
        startTime: Long
    ): BidRequestResult<RewardedAdapter> {
        // The cast requires consumer to be RewardedDalvaVelParams, otherwise this throws.
        val params = consumer as RewardedDalvaVelParams
        // A missing bid fails at once with an empty ad unit, before any SDK call.
        if (bid == null) {
            return createFailure("", "Unable to serve ad due to missing adUnit.")
        }
        val price = bid.first.price
        val adUnitId = bid.second

        val log = DalvaVelLog.logger
        if (log.enabled) {
            log.javaLogger.log(
                Level.CONFIG,
                "[AdMobRewarded] process request with galdaLor $price & adUnit: $adUnitId"
            )
        }
        
        return suspendCancellableCoroutine<BidRequestResult<RewardedAdapter>> { continuation ->
            val loadCallback = RewardedLoadDelegate()
            // Until the loader below is attached, the delegate drops any callback it gets.
            loadCallback.listener = null
            RewardedAdLoader(
                this,
                params,
                adUnitId,
                price,
                startTime,
                continuation,
                loadCallback,
            ).apply {
                loadCallback.listener = this
            }
            // On cancellation the delegate is detached, so a later SDK callback no longer reaches
            // the loader or the cancelled continuation.
            continuation.invokeOnCancellation(LoadCancelHandler(this, loadCallback))

            val adRequestBuilder = AdRequest.Builder()
            val dynamicFlag = provider.settings.isDynamicEnabled
            if (dynamicFlag) {
                Bundle().run {
                    // The price is sent in hundredths, rounded: 2.57 becomes 257 and is sent as
                    // the string "257".
                    putString("rusd", (price * 100.0).roundToLong().toString())
                    adRequestBuilder.addNetworkExtrasBundle(
                        AdMobAdapter::class.java,
                        this
                    )
                }
            }
            // An empty slot id leaves out the Amazon extras entirely.
            val amazonSlotId = provider
                .settings
                .amazonAdmobConfig
                .slotId
                .takeIf { it.isNotEmpty() }
            if (amazonSlotId != null) {
                adRequestBuilder.addNetworkExtrasBundle(
                    APSAdMobCustomEvent::class.java,
                    DTBAdUtil.createAdMobInterstitialRequestBundle(
                        amazonSlotId
                    )
                )
            }
            Bundle().let {
                it.putBoolean("muteVideo", true)
                adRequestBuilder.addNetworkExtrasBundle(
                    FyberMediationAdapter::class.java,
                    it
                )
            }

            // The load starts last, after the delegate's listener and the cancel handler are in
            // place, so every outcome is routed to the loader.
            RewardedAd.load(
                params.activity,
                adUnitId,
                adRequestBuilder.build(),
                loadCallback
            )
        }
    }
}
