package analytics.event

import com.lorrafen.analytics.event.Event

/**
 * An ad revenue event: the amount in [currency] earned from [network].
 */
interface RevenueEvent : Event {
    val type: Type
    val revenue: Double
    val currency: String
    val network: String
    val adUnitId: String?
    val placement: String?
    val adjustMediation: String?
    val isEstimated: Boolean

    override val skipDefaultParams: Boolean
        get() = false

    enum class Type {
        REAL_TIME_REVENUE,
        DAILY_REVENUE
    }
}
