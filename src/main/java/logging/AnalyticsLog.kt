/*
 * Lets the logging package name analytics.module.AnalyticsLogger as AnalyticsLog internally.
 */
package logging

internal typealias AnalyticsLog = analytics.module.AnalyticsLogger
