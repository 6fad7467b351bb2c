package analytics.event

/** The revenue event types, as the ads' revenue reporters name them. */
object EventTypes {
    object Type {
        val DAILY_REVENUE: RevenueEvent.Type = RevenueEvent.Type.DAILY_REVENUE
    }
}
