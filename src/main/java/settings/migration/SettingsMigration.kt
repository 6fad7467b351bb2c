/*
 * Base for a one-time move of a legacy preferences file. migrate() looks for the XML file named by
 * prefsName under the app's shared_prefs directory, opens it as SharedPreferences, passes it to
 * the subclass's migrateValues and then deletes the file. When there is no file, only a log line
 * is written.
 */
package settings.migration

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import java.io.File
import java.util.logging.Level
import logging.Logger2

abstract class SettingsMigration(
    internal val context: Context,
    private val log: Logger2
) {
    @SuppressLint("SdCardPath")
    fun migrate() {
        val path = "${context.applicationInfo.dataDir}/shared_prefs/${prefsName}.xml"
        val file = File(path)
        if (file.exists()) {
            if (log.isEnabled) {
                log.logger.log(Level.CONFIG, "$logTag Old settings file for $prefsName found: migrating")
            }

            val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            migrateValues(prefs)

            // Deletion runs only after migrateValues returns, so an exception leaves the file in
            // place for a later attempt.
            file.delete()
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$logTag Migration of $path complete")
            }
        } else {
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$logTag Old settings file for $prefsName not found")
            }
        }
    }

    abstract val prefsName: String

    abstract fun migrateValues(prefs: SharedPreferences)

    protected open val logTag: String = "[Migration]"
}
