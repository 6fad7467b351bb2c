package rewarded

import app.ads.model2.AdData2
import app.ads.model2.AdId
import app.ads.model2.AdSourceType
import app.ads.model2.MediaType2
import app.analytics.Dependencies
import app.impressions.AdImpressionTracker
import app.impressions.AdMobMediationImpressionData
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

/*
 * The AdMob rewarded post-bid loader's names for the post-bid pieces it is built on.
 */

/** The ad type a loaded ad's data names. */
internal val AdMobRewardedProvider.resource: AdType get() = adType

/** A failure of [adUnitId], under the names the load callback passes. */
internal fun AdMobRewardedProvider.createFailure(adUnitId: String, message: String?) =
    createFailure(adUnit = adUnitId, issue = message)

/** The ad source of a mediated (bidding) load, from the adapter's source and class names. */
internal fun AdSourceType.Companion.bidding2(name: String?, className: String?): AdSourceType =
    AdSourceType.NetworkResolver.resolve(name, className)

internal fun AdSourceType.Companion.adNetwork(type: AdSourceType): AdNetwork =
    AdSourceType.NetworkResolver.toAdNetwork(type)

/** A loaded rewarded ad's data: requested at [loadingTimestampMillis], served at [servingTimestampMillis]. */
internal fun AdData2(
    density: AdType,
    impressionId: AdId,
    bid: Double,
    loadingTimestampMillis: Long,
    servingTimestampMillis: Long,
    network: AdNetwork,
    networkPlacement: String?,
    mediationId: String?,
    mediaType: MediaType2?,
    adUnitId: String?,
): AdData2 = app.ads.model2.AdData2(
    density, impressionId, bid, loadingTimestampMillis, servingTimestampMillis, network,
    networkPlacement = networkPlacement,
    adUnit = adUnitId,
    mediationId = mediationId,
    initialMediaType = mediaType,
)

/** The rewarded ad's event logger; [isRequested]: its revenue is reported. */
internal fun RewardedAdEventLogger(adData: AdData2, isRequested: Boolean, settings: Dependencies) =
    rewarded2.RewardedAdEventLogger(adInfo = adData, revenueTrackingEnabled = isRequested, dependencies = settings)

/** A mediated AdMob ad's paid event. */
internal fun AdMobMediationImpressionData(
    revenueInUsd: Double,
    networkName: AdNetwork,
    networkPlacement: String?,
    mediationId: String?,
): AdMobMediationImpressionData = AdMobMediationImpressionData(
    revenue = revenueInUsd,
    network = networkName,
    networkPlacement = networkPlacement,
    mediationId = mediationId,
)

/** A mediated AdMob ad's paid event, tracked as the impression's revenue. */
internal fun AdImpressionTracker.logImpression(data: AdMobMediationImpressionData) = onSuccess(data)

/** Whether the ad is on screen. */
internal val AdMobRewarded.isShowing: Boolean get() = isAvailable()
