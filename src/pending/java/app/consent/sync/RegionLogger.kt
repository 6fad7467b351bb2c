package app.consent.sync

import consentlog.ConsentLog
import region.Region

import java.util.logging.Level

class RegionLogger : (Region) -> Unit {

    /**
     * Logs at CONFIG only when logging is enabled, with the region shown through its toString.
     */
    override fun invoke(region: Region) {
        val log = ConsentLog.logger
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.javaLogger.log(level, "[Sync] region change detected, region=$region")
        }
    }

}
