/*
 * Picks the entries with non-empty purposes, or non-empty legIntPurposes, and returns them as
 * sets.
 */
package app.consent4

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

fun List<AnalyticsData>.filterByPurposes(): Set<AnalyticsData> {
    return this.filter { it.purposes.isNotEmpty() }.toSet()
}

fun List<AnalyticsData>.filterByLegIntPurposes(): Set<AnalyticsData> {
    return this.filter { it.legIntPurposes.isNotEmpty() }.toSet()
}
