package ads.maxmapping

import ads.maxconfig.AdMediationConfig
import ads.maxconfig.MediationConfig
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.ads.model2.AdId
import app.ads.model2.Ad2
import app.floor.CustomFloorData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdWaterfallInfo
import com.lorrafen.ads.AdType
import cytatec.BidResult
import app.waterfall.WaterfallInfo

/** The MAX network as the MAX banner mediator and its loaders name it. */
internal typealias MaxAdsManager = DensityResource
internal typealias AdNetworkFactory = DensityResource

/** Whether the MAX SDK is up, in the form the banner mediator asks it. */
internal fun DensityResource.isInitialized(): Boolean = isInitialized

/** The MAX banner mediation config. */
internal val AdMediationConfig.bannerConfig: MediationConfig get() = bannerMediatorConfig

/** Runs [block] on the main thread: at once when called there, else posted to it. */
internal fun runOnMainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}

/** MAX's dsp name of an ad, as the banner listener asks it. */
internal object MaxAdExtras {
    fun getDspName(ad: MaxAd): String? = ad.getDspName()
}

/** A MAX ad as the banner loaders map it: the ad data of a MAX ad. */
internal object MaxAdMapper {
    fun map(
        applovinAd: MaxAd,
        adType: AdType,
        adId: AdId,
        adLoadReqTimeout: Long,
        currentTimeMs: Long,
        floorData: CustomFloorData,
        adUnitIdD2Bidding: String?,
        customFloor: Bundle?,
    ): MaxAdInfo = MaxAdInfo.create(applovinAd, adType, adId, adLoadReqTimeout, currentTimeMs, floorData, adUnitIdD2Bidding, customFloor)
}

/** A MAX waterfall as the banner loaders map it. */
internal object WaterfallMapper {
    fun map(waterfall: MaxAdWaterfallInfo?, highestAdId: AdId, adType: AdType, connections: String?): WaterfallInfo? =
        MaxWaterfallMapper.map(waterfall, highestAdId, adType, connections)
}

/** An Amazon bid as the MAX banner view's local extra parameter. */
internal object BidResponseMapper {
    fun map(bidResponse: BidResult): Pair<String, Any> = MaxMappingUtils.toLocalExtra(bidResponse)
}

/** Reports a paid MAX banner impression, as the banner's revenue listener does. */
internal fun DensityResource.trackRevenue(impressionData: Ad2, position: Any?) = onRevenuePaid(impressionData, position)

/** MAX ad data, as the MAX banner's bidding callbacks name it. */
internal typealias MaxImpressionData = MaxAdInfo
internal typealias MaxMappingSource = DensityResource

/** A MAX waterfall, as the MAX banner's bidding callback maps it. */
internal fun createWaterfallInfo(waterfall: MaxAdWaterfallInfo?, adId: AdId, type: AdType, connections: String?): WaterfallInfo? =
    MaxWaterfallMapper.map(waterfall, adId, type, connections)
