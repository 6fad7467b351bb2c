/*
 * Takes an event pair of an Int code and an activity, ignores the code, and finishes the activity
 * after an optional warning log. Activities that are already finishing or destroyed are left
 * alone.
 */
package app.stopapp

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import consent3.ConsentModule
import java.util.logging.Level

/**
 * Finishes the activity of an event unless it is already finishing or destroyed.
 */
class ActivityBlocker {

    suspend fun block(response: Pair<Int, Activity>) {
        val activity = response.second

        if (!activity.isFinishing && !activity.isDestroyed) {
            val logger = ConsentModule.logger
            if (logger.isEnabled) {
                logger.javaLogger.log(
                    Level.WARNING,
                    "[Agate] Finishing [${activity::class.java.simpleName}], blocked by Agate!"
                )
            }
            // finish() must run on the main thread, so the call switches to Dispatchers.Main
            // whatever dispatcher block runs on.
            withContext(Dispatchers.Main) {
                activity.finish()
            }
        }
    }
}
