/*
 * Checks for asset files through the held Context and reports config errors. reportError logs at
 * SEVERE when logging is enabled and always sends an IllegalStateException to ErrorReporter.
 */
package app.config

import android.content.Context
import app.coroutines.CoroutineConfig
import config2.ConfigLogger
import crash.ErrorReporter
import kotlinx.coroutines.CoroutineDispatcher
import java.io.IOException
import java.io.InputStream
import java.util.logging.Level

/**
 * Loads the built-in default config from assets.
 */
class ConfigDefault(
    val context: Context
) {

    val ioDispatcher: CoroutineDispatcher = CoroutineConfig.io

    fun hasAsset(file: String): Boolean {
        val stream: InputStream?
        try {
            stream = context.assets.open(file)
        } catch (e: IOException) {
            // Any IOException from open counts as absent, not just a missing file. A file that
            // opens is closed right away.
            return false
        }
        stream?.close()
        return true
    }

    companion object Error {
        fun reportError(s: String) {
            val log = ConfigLogger.logger
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, s)
            }
            ErrorReporter.report(IllegalStateException("ConfigModule. $s"))
        }
    }
}
