/*
 * Runs a versioned cleanup of ETS storage, keyed by an int kept in the given SharedPreferences.
 * migrate() works out the current version and runs the step for it when it differs from
 * NEW_VERSION_CODE. It records the new version only after the step returns without error. Any
 * exception is caught by runCatching and logged at SEVERE, and the version stays unwritten, so the
 * next call tries again.
 */
package app.ets.migration

import android.content.SharedPreferences
import androidx.core.content.edit
import modules.EtsTrackerModule
import java.util.logging.Level

internal class EtsSettingsMigration(
    private val preferences: SharedPreferences,
    private val migrationContext: MigrationContext,
) {

    fun migrate() {
        runCatching {
            // Without a stored version, an existing old database is treated as version 1.
            val currentVersion = if (preferences.contains(KEY_VERSION_CODE)) {
                preferences.getInt(KEY_VERSION_CODE, 0)
            } else {
                // Because runCatching is inline, the return below exits migrate() itself. With no
                // version key and no old database file, nothing runs, nothing is logged and no
                // version is written.
                migrationContext.context.getDatabasePath(OLD_DATABASE_NAME).let { file ->
                    // Let's still check if the old database exists.
                    // If it is there, we need to delete it.
                    // If it's not - no reason to delete anything.
                    if (file.exists()) 1 else return
                }
            }

            // Any mismatch runs a step, even a stored version above 4. For example, stored 4 is
            // skipped, stored 1 deletes the old database, and stored 2 or 7 goes to
            // migrateFromUnknown.
            if (NEW_VERSION_CODE != currentVersion) {
                migrate(fromVersion = currentVersion)
                val log = EtsTrackerModule.instance
                if (log.enabled) {
                    log.logger.log(
                        Level.CONFIG,
                        "Migration completed. Old version: $currentVersion, new version: $NEW_VERSION_CODE."
                    )
                }
                return@runCatching true
            } else {
                return@runCatching false
            }
        }
            .onSuccess { migrated ->
                if (migrated) {
                    preferences.edit { putInt(KEY_VERSION_CODE, NEW_VERSION_CODE) }
                } else {
                    val log = EtsTrackerModule.instance
                    if (log.enabled) {
                        log.logger.log(
                            Level.CONFIG,
                            "Migration skipped, the version is up-to-date."
                        )
                    }
                }
            }
            .onFailure { error ->
                val log = EtsTrackerModule.instance
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, "Error during migration: ${error.message}")
                }
            }
    }

    private fun migrate(fromVersion: Int) {
        when {
            // A stored 0 also lands here and deletes the old database, just like the 1 inferred
            // from the file's presence.
            fromVersion <= 1 -> migrateFromOld(oldDatabaseName = OLD_DATABASE_NAME)
            else -> migrateFromUnknown()
        }
    }

    private fun migrateFromOld(oldDatabaseName: String) {
        // deleteDatabase returns false when there is nothing to delete. The result is ignored, so
        // a missing file still counts as a successful migration.
        migrationContext.context.deleteDatabase(oldDatabaseName)
    }

    private fun migrateFromUnknown() {
        // Other versions need no changes.
    }

    companion object {
        private const val KEY_VERSION_CODE = "KEY_VERSION_CODE"
        private const val OLD_DATABASE_NAME = "easy_analytics_aws.db"
        /**
         * Raising this makes any stored version that differs run a migration step again on the
         * next call.
         */
        private const val NEW_VERSION_CODE = 4
    }
}
