package app.alnobex

import ads.delay.DelayStatus

/** The first-init delay status of each ad type. */
data class FeatureState(
    val isBannedDelayed: DelayStatus,
    val isInterstitialDelayed: DelayStatus,
    val isRewardedDelayed: DelayStatus,
)
