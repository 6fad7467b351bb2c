package app.ads.rewarded

import adunit.AdUnitKey
import app.ads.model2.AdData2
import app.analytics.Dependencies
import app.dalvavel.DalvaVelConfig
import ads.admob2.AdMobInitializer
import rewarded2.RewardedAdEventLogger

/*
 * The Google Ad Manager rewarded post-bid loader's names for the post-bid pieces it is built on.
 */

/** The clock the loaded ads' times come from. */
internal val Dependencies.calendar get() = eventMapper

/** A price bucket's floor. */
internal val AdUnitKey.galdaLor: Double get() = price

/** The network's post-bid config. */
internal val AdMobInitializer.settings: DalvaVelConfig get() = config

internal fun DalvaVelConfig.rewardedConfig() = dalvaVelRewardedConfig

/** The rewarded ad's event logger; [isMediation]: its revenue is reported. */
internal fun RewardedAdEventLogger(adData: AdData2, isMediation: Boolean, dependencies: Dependencies) =
    rewarded2.RewardedAdEventLogger(adInfo = adData, revenueTrackingEnabled = isMediation, dependencies = dependencies)

/** The log message's parts, joined. */
internal object AdsInteropUtils {
    fun concatAll(vararg parts: String): String = parts.joinToString("")
}
