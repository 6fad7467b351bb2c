package com.lorrafen.consent2.agreement.gdpr.analyticslist

import app.consent4.filterByLegIntPurposes
import app.consent4.filterByPurposes

/**
 * Holds current state of analytics list: consent to every analytics data item.
 *
 * @param purposesConsent map from analytics data to user consents.
 * @param legIntConsent map from analytics data to user consents.
 */
data class AnalyticsListStateInfo(
    val purposesConsent: Map<AnalyticsData, Boolean>,
    val legIntConsent: Map<AnalyticsData, Boolean>,
) {
    // Items with legitimate-interest purposes are allowed when either consent is given.
    val effectiveConsent: Map<AnalyticsData, Boolean> = AnalyticsData.entries.associateWith {
        // An item missing from a map counts as not consented.
        if (it.legIntPurposes.isNotEmpty()) {
            legIntConsent[it] == true || purposesConsent[it] == true
        } else {
            // Items without legitimate-interest purposes follow the purposes consent alone.
            purposesConsent[it] ?: false
        }
    }

    companion object {
        /**
         * Purpose consents start off and legitimate-interest consents on, so items with
         * legitimate-interest purposes are allowed by default.
         */
        val DEFAULT = AnalyticsListStateInfo(
            AnalyticsData.analyticsList.filterByPurposes().associate { it to false },
            AnalyticsData.analyticsList.filterByLegIntPurposes().associate { it to true },
        )
        /**
         * Both maps are false, so every item's effective consent is false.
         */
        val DENY_ALL = AnalyticsListStateInfo(
            AnalyticsData.analyticsList.filterByPurposes().associate { it to false },
            AnalyticsData.analyticsList.filterByLegIntPurposes().associate { it to false },
        )
        /**
         * Both maps are true, so every listed item is allowed.
         */
        val ACCEPT_ALL = AnalyticsListStateInfo(
            AnalyticsData.analyticsList.filterByPurposes().associate { it to true },
            AnalyticsData.analyticsList.filterByLegIntPurposes().associate { it to true },
        )
    }
}
