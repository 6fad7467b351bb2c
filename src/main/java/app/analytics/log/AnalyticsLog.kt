/*
 * Names the analytics module's logger AnalyticsLog; internal, so only this module sees it.
 */
package app.analytics.log

internal typealias AnalyticsLog = analytics.module.AnalyticsLogger
