package com.lorrafen.ads

import analytics2.Analytics
import analytics2.AnalyticsApi

/**
 * The analytics the ads module's own start events go to.
 */
internal class AnalyticsEvents {
    val analytics: AnalyticsApi = Analytics.FACTORY.getInstance()
}
