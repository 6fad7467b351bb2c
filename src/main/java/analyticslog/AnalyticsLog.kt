/*
 * Lets analyticslog code name the analytics module's logger AnalyticsLog.
 */
package analyticslog

internal typealias AnalyticsLog = analytics.module.AnalyticsLogger
