/*
 * Lists the keys of stored metrics: fixed objects for the interstitial, banner and rewarded
 * counters and revenues, plus a data class for product metrics whose key and value type are given
 * by the caller.
 */
package metrics

import app.metrics.ValueType

internal sealed class EventId(open val key: String) {
    data object InterNoFill : EventId(key = "int_nofill")
    data object InterImpression : EventId(key = "int_imp")
    data object InterHistoryRevenue : EventId(key = "int_history_revenue")
    data object InterRevenue : EventId(key = "int_revenue")

    data object BannerImpression : EventId(key = "ban_imp")
    data object BannerHistoryRevenue : EventId(key = "ban_history_revenue")
    data object BannerRevenue : EventId(key = "ban_revenue")

    data object RewardedImpression : EventId(key = "rew_imp")
    data object RewardedHistoryRevenue : EventId(key = "rew_history_revenue")
    data object RewardedRevenue : EventId(key = "rew_revenue")

    /**
     * Overrides key, so the data class's equality and hashing include the key as well as the type.
     */
    data class ProductMetricId(
        override val key: String,
        val type: ValueType,
    ) : EventId(key = key)
}
