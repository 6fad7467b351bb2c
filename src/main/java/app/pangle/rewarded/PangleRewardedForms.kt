package app.pangle.rewarded

import adtype.AdTypeConfig
import ads.adunit.AdUnitKey
import ads.config2.AdNetworkConfig
import ads.pangle.init.PangleInitializer
import app.ads.model2.AdData2
import app.ads.model2.AdId
import app.analytics.Dependencies
import app.rewarded2.RewardedAdapter
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

/*
 * The Pangle rewarded post-bid loader's names for the post-bid pieces it is built on.
 */

/** The clock the loaded ads' times come from. */
internal val Dependencies.placementInfoProvider get() = eventMapper

/** A price bucket's floor. */
internal val AdUnitKey.galdaLor: Double get() = price

internal fun PangleInitializer.config(): AdNetworkConfig = config

internal fun AdNetworkConfig.rewardedSettings(): AdTypeConfig = rewardedConfig

/** A failure of [placement]. */
internal fun PangleRewardedController.onRequestFail(placement: String, error: String?) =
    createFailure(placement, error)

/** A loaded ad, priced at [price]. */
internal fun PangleRewardedController.onRequestSuccess(
    adUnit: String,
    key: AdUnitKey?,
    price: Double,
    ad: RewardedAdapter
) = createSuccess(adUnit, key, price, ad)

/** A loaded rewarded ad's data: requested at [loadTime], loaded at [createTime]. */
internal fun AdData2(
    adType: AdType,
    impressionId: AdId,
    galdaLor: Double,
    loadTime: Long,
    createTime: Long,
    network: AdNetwork,
    adUnit: String,
): AdData2 = app.ads.model2.AdData2(adType, impressionId, galdaLor, loadTime, createTime, network, adUnit = adUnit)
