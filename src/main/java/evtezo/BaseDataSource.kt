/*
 * Holds the on/off flag shared by first-party event sinks and logs each change at CONFIG level
 * when the ads logger is on.
 */
package evtezo

import adslog.AdsLog
import java.util.logging.Level

abstract class BaseDataSource : FirstPartyEventSink {

    private var enabled = false

    final override fun isEnabled(): Boolean {
        return enabled
    }

    final override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        val log = AdsLog.logger
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.logger.log(level, "[FIRST_PARTY_DATA] ${this.javaClass.simpleName} set isEnabled = $enabled")
        }
    }
}
