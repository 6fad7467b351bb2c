/*
 * Turns an entry's consent state into a code. For ETS, purposes adds 1 and legIntPurposes adds 2,
 * so both true gives 3. Any other entry gives 1 or 0 from purposesConsent alone.
 */
package app.consent4

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

fun AnalyticsData.getConsentStatus(analyticsListStateInfo: AnalyticsListStateInfo): Int {
    val purposesState = analyticsListStateInfo.purposesConsent.get(this)
    val legIntState = analyticsListStateInfo.legIntConsent.get(this)

    return if (this == AnalyticsData.ETS) {
        when (purposesState) {
            true -> when (legIntState) {
                true -> 3
                false -> 1
                null -> 9
            }

            false -> when (legIntState) {
                true -> 2
                false -> 0
                null -> 9
            }

            // A missing map entry on either side yields 9. For example, ETS with purposes true but
            // no legIntConsent entry gives 9.
            null -> 9
        }
    } else {
        when (purposesState) {
            true -> 1
            false -> 0
            null -> 9
        }
    }
}
