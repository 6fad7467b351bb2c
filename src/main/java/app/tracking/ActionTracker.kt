/*
 * Counts recorded user actions in memory for this instance and logs each new total at FINE level.
 */
package app.tracking

import ads.logging.EasyAdsLogger
import java.util.logging.Level

class ActionTracker : ActionRecorder {

    @Volatile
    var actionCount: Int = 0
        private set

    override fun recordAction() {
        actionCount++
        if (EasyAdsLogger.isEnabled) {
            EasyAdsLogger.logger.log(Level.FINE, "User action registered: $actionCount")
        }
    }
}
