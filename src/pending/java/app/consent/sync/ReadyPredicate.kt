package app.consent.sync

import consent.gdpr.ConsentStatus
import consent7.GdprConsentStateInfo

/**
 * Passes only a known status whose state info has both values set.
 */
class ReadyPredicate : (Pair<ConsentStatus, GdprConsentStateInfo>) -> Boolean {

    override fun invoke(pair: Pair<ConsentStatus, GdprConsentStateInfo>): Boolean {
        val (status, info) = pair
        // A known status with missing data or version is still rejected.
        return status != ConsentStatus.UNKNOWN && info.data != null && info.version != null
    }
}
