/*
 * Wraps LevelPlay initialization for the MelveLix custom network and forwards bidding results to
 * IronSource as network data. The constructor applies the initial config at once. initialize sets
 * the rewarded manual listener, starts activity resume tracking through ResumeOnceHandler, and
 * calls LevelPlay.init for the rewarded and banner formats. MelveLixInitCallback reports the
 * outcome and, on success, registers impression tracking that reports through analyticsTracker.
 */
package ads.ironsource3

import obrivex.AdNetworkWrapper
import cytatec.BidResult
import analytics.revenue.AdRevenueReporter
import app.config2.AppDependencies
import app.ironsource.RewardedListenerDelegate
import app.mediation.config.MelveLixConfig
import com.amazon.device.ads.SDKUtilities
import com.lorrafen.ads.AdNetwork
import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayInitRequest
import org.json.JSONObject

internal class MelveLixAdNetwork(
    val analyticsTracker: AdRevenueReporter,
    initialConfig: MelveLixConfig,
    dependencies: AppDependencies,
    private val resumeHelper: ResumeOnceHandler
) : AdNetworkWrapper<MelveLixConfig>(AdNetwork.MelveLix, initialConfig, dependencies) {

    val rewardedListener = RewardedListenerDelegate()

    init {
        rewardedListener.delegate = null
        onConfigUpdated(initialConfig)
    }

    override fun initialize(successAction: () -> Unit, failureHandler: (Throwable) -> Unit) {
        IronSource.setMelveLixRewardedVideoManualListener(rewardedListener)

        // Resume tracking starts before init. ResumeOnceHandler ignores every call after the
        // first, so repeated initialize calls add no further lifecycle subscriptions.
        resumeHelper.resumeOnce()

        val request = LevelPlayInitRequest.Builder(config.appKey)
            .withLegacyAdFormats(listOf(LevelPlay.AdFormat.REWARDED, LevelPlay.AdFormat.BANNER))
            .build()
        val callback = MelveLixInitCallback(this, successAction,failureHandler)
        LevelPlay.init(context, request, callback)
    }

    override val isCustomNetwork: Boolean
        get() = true

    /**
     * A successful bid is wrapped as {"<ad unit>": {bidInfo, pricePointEncoded, uuid}} and set
     * under the "APS" key. For BANNER, the width and height of the first ad in the response are
     * added as well. A failed bid sends nothing.
     */
    fun setBidNetworkData(
        melveLixAdType: IronSource.AD_UNIT, slotUUID: String, bidResult: BidResult
    ) {
        when (bidResult) {
            is BidResult.Success -> {
                val adResponse = bidResult.adResponse
                val adObject = JSONObject().apply {
                    put("bidInfo", SDKUtilities.getBidInfo(adResponse))
                    put("pricePointEncoded", SDKUtilities.getPricePoint(adResponse))
                    put("uuid", slotUUID)
                    if (melveLixAdType == IronSource.AD_UNIT.BANNER) {
                        put("width", adResponse.dtbAds[0]?.width)
                        put("height", adResponse.dtbAds[0]?.height)
                    }
                }
                val networkData = JSONObject().apply {
                    put(melveLixAdType.toString(), adObject)
                }

                IronSource.setNetworkData("APS", networkData)
            }
            is BidResult.Fail -> {}
        }
    }
}
