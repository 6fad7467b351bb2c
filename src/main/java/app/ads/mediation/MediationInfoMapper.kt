/*
 * Reads banner, interstitial and rewarded AdMob slot ids from the Amazon section. A null receiver
 * or any missing step yields empty strings.
 */
package app.ads.mediation

import ads.networks.config.AdsConfigDto
import amazon.AmazonAdmobConfig

internal fun AdsConfigDto?.toNetworkInfo(): AmazonAdmobConfig {
    return AmazonAdmobConfig(
        bannerSlotUuid = this?.networks?.amazonConfig?.adMobConfig?.bannerSlotUuid.orEmpty(),
        interstitialSlotUuid = this?.networks?.amazonConfig?.adMobConfig?.interSlotUuid.orEmpty(),
        rewardedSlotUuid = this?.networks?.amazonConfig?.adMobConfig?.rewardedSlotUuid.orEmpty(),
    )
}
