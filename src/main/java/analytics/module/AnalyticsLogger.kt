package analytics.module

import logging.Logger2

/**
 * The analytics module's logger, read as `AnalyticsLogger.isEnabled` / `AnalyticsLogger.logger`.
 */
internal object AnalyticsLogger : Logger2("AnalyticsModule", "com.lorrafen.analytics") {
    /** This logger, as callers that reach it through a holder name it. */
    val log: AnalyticsLogger
        get() = this
}
