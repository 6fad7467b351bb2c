package analytics.module

internal class AnalyticsLogger(
    tag: String,
    loggerName: String,
) : wk.Logger2(tag, loggerName) {
    internal companion object {
        @JvmField
        val logger = AnalyticsLogger("AnalyticsModule", "com.lorrafen.analytics")
    }
}
