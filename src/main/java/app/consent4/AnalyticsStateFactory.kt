/*
 * Builds a starting consent state in which every entry with purposes, and every entry with
 * legIntPurposes, maps to true.
 */
package app.consent4

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

object AnalyticsStateFactory {

    fun createStateInfo(analyticsList: List<AnalyticsData>): AnalyticsListStateInfo {
        val purposesSet = analyticsList.filterByPurposes()
        val legIntSet = analyticsList.filterByLegIntPurposes()
        // An entry with both kinds of purposes appears in both maps. An entry with neither appears
        // in no map, so its lookups return null.
        return buildStateMap(purposesSet, legIntSet, true)
    }

    private fun buildStateMap(
        purposesSet: Set<AnalyticsData>,
        legIntSet: Set<AnalyticsData>,
        value: Boolean
    ) = AnalyticsListStateInfo(
        purposesSet.associateWith { value },
        legIntSet.associateWith { value }
    )

}
