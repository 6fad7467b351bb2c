/*
 * Copies three legacy values into AdsPreferences as a SettingsMigration step. migrateValues reads
 * each value from the given SharedPreferences, writes it into settings and logs it at FINE when
 * the logger is enabled.
 */
package app.analytics.migration

import android.content.Context
import android.content.SharedPreferences
import ads.logging.EasyAdsLogger
import ads.prefs.AdsPreferences
import settings.migration.SettingsMigration
import java.util.logging.Level

internal class AnalyticsSettingsMigrator(
    context: Context,
    private val settings: AdsPreferences,
) : SettingsMigration(context, EasyAdsLogger.instance) {
    /**
     * This is the name of the legacy preferences file this migration is declared for.
     */
    override val prefsName: String = "com.lorrafen.ads.ANALYTICS_SETTINGS"

    override fun migrateValues(preferences: SharedPreferences) {
        val log = EasyAdsLogger.instance

        // A missing key migrates as 0.
        val spentTime = preferences.getLong("spent_time", 0L)
        settings.spentTimeSeconds = spentTime
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Migrating spentTime = $spentTime")
        }

        // A missing session count migrates as 0.
        val sessionToSend = preferences.getInt("KEY_SESSION_TO_SEND", 0)
        settings.abTestWaterfallSessionToSend = sessionToSend
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Migrating abTestWaterfallSessionToSend = $sessionToSend")
        }

        // getString is nullable in Kotlin, so orEmpty guarantees a non-null String, and a missing
        // key yields the empty default.
        val currentGroup = preferences.getString("KEY_CURRENT_GROUP", "").orEmpty()
        settings.abTestWaterfallCurrentGroup = currentGroup
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Migrating abTestWaterfallCurrentGroup = $currentGroup")
        }
    }
}
