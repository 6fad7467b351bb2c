package com.lorrafen.ads.analytics.stability.config

/**
 * ANR killer settings: whether it runs, how many kills a day it may make, when it acts and whether
 * it restarts the activity. Stored as JSON by AdsPreferences.
 */
data class AnrKillerConfig(
    val enabled: Boolean,
    val dailyLimit: Int,
    val mode: MonitoringMode,
    val restartActivity: Boolean,
) {
    /** When the killer acts on a detected ANR. */
    enum class MonitoringMode { IMMEDIATE, DEFERRED }
}
