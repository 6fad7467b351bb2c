/*
 * Holds the AnalyticsApi instance that ScreenNameController uses to send its events.
 */
package app.screen

import analytics2.AnalyticsApi

class AnalyticsHolder(
    val tracker: AnalyticsApi,
)
