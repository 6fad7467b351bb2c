/*
 * Orders AnalyticsData entries by ascending order value using compareValues.
 */
package com.lorrafen.consent2.agreement.gdpr.analyticslist

import java.util.Comparator

class OrderComparator : Comparator<AnalyticsData> {

    override fun compare(o1: AnalyticsData, o2: AnalyticsData): Int =
        compareValues(o1.order, o2.order)
}
