package errors

import crashlytics.CrashlyticsLogger

/**
 * Reports a handled error to crash reporting (kept only while the user allows it).
 */
object ErrorReporter {

    fun report(throwable: Throwable) {
        CrashlyticsLogger.report(throwable)
    }
}
