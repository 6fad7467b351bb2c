package analytics.module

import logging.Logger2

/**
 * The analytics module's logger, read as `AnalyticsLogger.isEnabled` / `AnalyticsLogger.logger`.
 */
internal object AnalyticsLogger : Logger2("AnalyticsModule", "com.lorrafen.analytics")
