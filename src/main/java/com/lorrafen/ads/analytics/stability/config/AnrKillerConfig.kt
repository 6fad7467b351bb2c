package com.lorrafen.ads.analytics.stability.config

/**
 * Settings of the ANR killer; the last one applied is kept as JSON in AdsPreferences.
 *
 * @property enabled whether the killer may run at all
 * @property thresholdMillis how long the main thread may stay unresponsive
 * @property dailyLimit how many kills are allowed per local day
 * @property restartActivity whether the app is restarted after a kill
 */
data class AnrKillerConfig(
    val enabled: Boolean = false,
    val thresholdMillis: Long = 0L,
    val dailyLimit: Int = 0,
    val restartActivity: Boolean = false,
)
