/*
 * Logs each region change, using the region's string form, at CONFIG level, and only while the
 * consent log is enabled.
 */
package app.consent.sync

import consentlog.ConsentLog
import consent2.ApplicabilityState as Region

import java.util.logging.Level

class RegionLogger : (Region) -> Unit {

    override fun invoke(region: Region) {
        val log = ConsentLog.instance
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.javaLogger.log(level, "[Sync] region change detected, region=$region")
        }
    }

}
